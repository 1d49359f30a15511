/*
 * Static entry point of the game SDK. initSdk checks the config, copies it and the application
 * context into shared static holders and sets initialized, then sets up stats reporting and starts
 * the bootstrap. initCmGameAccount and launchGame rely on that state. Game and tab lists come from
 * the in-memory AppHolder cache and are loaded from saved or bundled JSON when absent. launchGame
 * finds a game by id in that list and opens it in the H5 game activity.
 */
package app.gamesdk;

import android.app.Application;
import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import app.cache.AppHolder;
import app.gamesdk.account.AccountUtils;
import app.gamesdk.account.CmAccountHelper;
import app.solremex.GameConfig;
import app.solremex.GameDataUtils;
import app.gamesdk.helper.GameDataHelper;
import app.gamesdk.util.AppBootstrap;
import app.gamesdk.util.AppContextHolder;
import app.gamesdk.util.DeviceInfo;
import app.gamesdk.util.GameOnlineCounter;
import app.gamesdk.util.PrefsWriter;
import app.gamesdk.ui.ViewEventHub;
import app.stats.StatsReporter;
import app.stats.listener.ReportListener;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.ScrollObserver;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.io.InputStream;
import java.util.List;

public class CmGameSdk {
    private static final String TAG = "gamesdk_start";

    /**
     * Set only at the end of initData; initCmGameAccount returns early while it is false.
     */
    public static boolean initialized;
    public static GameDataHelper gameDataHelper;

    /**
     * Replaced by the caller's config in initData; until then it holds defaults plus the ad id
     * config built in the static block.
     */
    public static GameConfig appConfig = new GameConfig(); // 设置默认值
    /**
     * Time in milliseconds of the last accepted initCmGameAccount call, used to drop repeats
     * within five seconds.
     */
    public static long initAccountTime;

    static {
        appConfig.ttInfo = new GameConfig.AdIdConfig();
    }

    /**
     * 获取游戏列表，内存中没有时从本地数据加载
     *
     * @see #initSdk initSdk必须在[mGameSdk.getGameList]之前调用
     */
    public static List<GameInfo> getGameList() {
        CmGameSdkInfo gameInfo = AppHolder.gameSdkInfo;
        // A cached info object with no game list also triggers a reload from local data. The
        // result is read back from AppHolder after being set, so if nothing loads, null is
        // returned.
        if (gameInfo == null || gameInfo.getGameList() == null) {
            AppHolder.setGameSdkInfo(GameDataUtils.loadCmGameSdkInfo());
            gameInfo = AppHolder.gameSdkInfo;
        }
        if (gameInfo != null) {
            return gameInfo.getGameList();
        }
        return null;
    }

    /**
     * 获取Tab信息
     *
     * @see #getGameList()
     */
    public static List<CmGameClassifyTabInfo> getClassifyTabs() {
        CmGameClassifyTabsInfo classifyTabsInfo = AppHolder.classifyTabsInfo;
        // Load order: the saved network file first; if it is missing or has no tabs, the bundled
        // asset file is used. Whatever results is passed to AppHolder and read back.
        if (classifyTabsInfo == null || classifyTabsInfo.getTabs() == null) {
            classifyTabsInfo = GameDataUtils.loadSavedData("cmgamenet_classify_info.json", CmGameClassifyTabsInfo.class);
            if (classifyTabsInfo != null) {
                if (classifyTabsInfo.getTabs() == null || classifyTabsInfo.getTabs().size() <= 0) {
                    //游戏分类为空的话，直接走本地缓存
                    Log.d("gamesdk_GameData", "SolreMexInfo from net file gameList is null");
                    classifyTabsInfo = GameDataUtils.loadAssetData("cmgamesdk_classify_tabs.json",
                            CmGameClassifyTabsInfo.class);
                } else {
                    Log.d("gamesdk_GameData", "SolreMexInfo from net file " + classifyTabsInfo);
                }

            } else {
                classifyTabsInfo = GameDataUtils.loadAssetData("cmgamesdk_classify_tabs.json",
                        CmGameClassifyTabsInfo.class);
            }
            AppHolder.setClassifyTabsInfo(classifyTabsInfo);
            classifyTabsInfo = AppHolder.classifyTabsInfo;
        }
        if (classifyTabsInfo != null) {
            return classifyTabsInfo.getTabs();
        }
        return null;
    }

    /**
     * 初始化账号，必须在 initSdk 之后调用
     */
    public static void initCmGameAccount() {
        if (!initialized) {
            Log.e(TAG, "please call[init Account] after init");
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // 5 秒内的重复调用直接忽略
        if (currentTimeMillis > 0L && currentTimeMillis - initAccountTime < 5000L) {
            Log.i(TAG, "initCmGameAccount repeat called and curTime: " + currentTimeMillis
                    + " sInitAccountTime: " + initAccountTime);
            return;
        }
        // The timestamp is stored before any request, so a call that throws further down still
        // blocks retries for five seconds.
        initAccountTime = currentTimeMillis;
        Log.i(TAG, "initCmGameAccount right");
        // Account helper hooks run before the account and token are set up and requested with the
        // configured app id and account key.
        CmAccountHelper.Holder.instance.onAccountInit();
        CmAccountHelper.Holder.instance.onSessionStart();
        AccountUtils.initAccount();
        AccountUtils.initToken();
        AccountUtils.requestAccount(appConfig.appId, appConfig.getAccountKey());
        AccountUtils.requestToken(appConfig.appId, appConfig.getAccountKey());
    }

    /**
     * 初始化游戏SDK
     */
    public static void initSdk(Application application, GameConfig config, SdkCallback listener, boolean debugMode) {
        // Both checks run before anything is stored, so a missing app id or base URL leaves the
        // SDK uninitialized.
        if (TextUtils.isEmpty(config.appId)) {
            throw new IllegalArgumentException("you must supply app_id");
        }
        if (TextUtils.isEmpty(config.appHost)) {
            throw new IllegalArgumentException("you must supply base url");
        }
        Log.i(TAG, "initCmGameSdk");

        SdkContext sdkContext = new SdkContext(application);

        // initData has to run first: it stores the application context that the bootstrap call
        // below reads from AppContextHolder.
        initData(config, application, listener, sdkContext, debugMode);
        initReport(application, "gamemoneysdk_public", 394);

        AppBootstrap.start(AppContextHolder.appContext);
    }

    /**
     * Builds the device and app fields for stats reports, loads the report format from a raw
     * resource and starts the stats reporter with the given key, channel id and a report listener.
     */
    private static void initReport(Application application, String keyPublic, int channelId) {
        StatsReporter.setDebug(false);
        ContentValues cv = new ContentValues();
        cv.put("xaid", DeviceInfo.getXaid(application));
        cv.put("", GameDataUtils.getVersionCode(application));
        cv.put("", AppContextHolder.appId);
        cv.put("", 0);
        cv.put("", 0);
        cv.put("brand", DeviceInfo.getBrand()); // 品牌
        // The model is read from the system property only once and then cached in
        // DeviceInfo.model, with a fallback value when the property is missing.
        if (TextUtils.isEmpty(DeviceInfo.model)) {
            DeviceInfo.model = DeviceInfo.getSystemProperty("ro.product.model", "unknow"); //设备名称
        }
        cv.put("model", DeviceInfo.model); // 型号
        cv.put("api_level", DeviceInfo.getApiLevel()); // api
        DeviceInfo.OsInfo osInfo = DeviceInfo.getOsInfo();
        if (osInfo.osName == null) {
            cv.put("", "");
        } else {
            cv.put("", osInfo.osName); // 系统名称
        }
        // A missing OS version falls back to the OS name.
        if (osInfo.osVersion == null) {
            cv.put("", osInfo.osName); // 系统版本
        } else {
            cv.put("", osInfo.osVersion); // 系统版本
        }

        cv.put("", AppContextHolder.getDeviceId());
        cv.put("", getVersion());
        cv.put("accountid", 0);
        cv.put("uptime", 1000);
        try {
            cv.put("imei", "");
            cv.put("mac", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ReportListener listener = new ReportListener(application);
        StatsReporter.serverUrl = "https://stats.example";
        InputStream ins = application.getResources().openRawResource(R.raw.kfmt);
        StatsReporter.loadFormat(ins);
        StatsReporter.init(application, keyPublic, cv, channelId, listener);
    }

    /**
     * 初始化 SDK 数据
     * @param config
     * @param application
     * @param listener
     * @param sdkContext
     * @param debugMode
     */
    private static void initData(GameConfig config, Application application, SdkCallback listener,
                                 SdkContext sdkContext, boolean debugMode) {
        // App id and host pass through GameDataUtils.trimTrailingChars before being copied into
        // AppContextHolder, so later readers see the trimmed values.
        config.appId = GameDataUtils.trimTrailingChars(config.appId);
        AppContextHolder.appId = config.appId;
        config.appHost = GameDataUtils.trimTrailingChars(config.appHost);
        AppContextHolder.appHost = config.appHost;
        AppContextHolder.sdkContext = sdkContext;
        AppContextHolder.debugMode = debugMode;
        AppContextHolder.allowMuteGame = config.mute;
        AppContextHolder.allowQuitGameConfirm = config.quitGameConfirm;
        AppContextHolder.appContext = application;
        AppContextHolder.sdkCallback = listener;
        GameOnlineCounter.prefsWriter = new PrefsWriter(sdkContext);
        // The caller's config object replaces the default appConfig, and initialized is set last,
        // after every holder field is filled.
        appConfig = config;
        initialized = true;
    }

    /**
     * 设置监听
     *
     * @param listener 监听
     */
    public static void setListener(GameListener listener) {
        AppContextHolder.gameListener = listener;
    }

    /**
     * 监听游戏列表的滑动
     */
    public static void addScrollObserver(ScrollObserver observer) {
        // Each observer is wrapped in a new ListenerAdapter and added to the hub's scroll
        // callbacks, so adding the same observer twice registers two adapters.
        ViewEventHub.Dispatcher.scrollCallbacks.add(new ListenerAdapter(observer));
    }


    /**
     * 启动游戏
     *
     * @param gameId 游戏Id
     * @see #initSdk 必须在initCmGameSdk之后。
     */
    public static void launchGame(String gameId) {
        GameInfo gameInfo = null;

        // A null or empty id, a null list or an id absent from the list all end in the not-found
        // exception; the first game with an equal id wins.
        if (!TextUtils.isEmpty(gameId)) {
            List<GameInfo> gameList = getGameList();
            if (gameList != null) {
                for (GameInfo curGame : gameList) {
                    if (TextUtils.equals(gameId, curGame.getGameId())) {
                        gameInfo = curGame;
                        break;
                    }
                }
            }
        }

        if (gameInfo == null) {
            throw new IllegalStateException("Game[" + gameId + "] not found");
        }

        // Checked after the lookup, so an unknown game is reported before a missing init.
        if (AppContextHolder.appContext == null || AppContextHolder.sdkContext == null) {
            throw new IllegalStateException("initCmGameSdk failed, check");
        }

        // Launch and session-start hooks run before the game activity is shown from the SDK
        // context.
        CmAccountHelper.Holder.instance.onLaunch();
        CmAccountHelper.Holder.instance.onSessionStart();
        H5GameActivity.show(AppContextHolder.sdkContext, gameInfo, null);
    }

    /**
     * 获取SDK版本号
     */
    public static String getVersion() {
        return "1.1.6_20190918201734_ADMIN";
    }

}
