package app.solremex;

import android.content.Context;
import android.util.Log;

import app.gamesdk.report.ReportBuilder;
import app.gamesdk.util.AppBootstrap;
import app.gamesdk.util.AppContextHolder;
import app.gamesdk.util.GameOnlineCounter;

import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * Offers static helpers. They send one-call report rows for clicks and ad events and load the game
 * list from the saved file, falling back to the asset. They also read JSON with Gson, get the
 * version code and trim hosts. Finally they read int settings from prefs and draw random ints.
 */
public class GameDataUtils {
    public static long lastClickTime;
    public static final Random random = new Random();

    public static void reportAppClick(String page, String element) {
        new ReportBuilder("app_click").put("page", page).put("element", element).send();
    }

    public static void reportElementClick(String page, String element, String value) {
        new ReportBuilder("element_click").put("page", page).put("element", element).put("value", value).send();
    }

    public static void reportAdEvent(String adPlace, String codeId, String adType, String action) {
        new ReportBuilder("ad_event").put("ad_place", adPlace).put("code_id", codeId)
                .put("ad_type", adType).put("action", action).send();
    }

    /**
     * The saved game list, else the one shipped in the assets.
     */
    public static CmGameSdkInfo loadCmGameSdkInfo() {
        CmGameSdkInfo info = loadSavedData(AppBootstrap.GAME_LIST_FILE, CmGameSdkInfo.class);
        // A missing or unreadable saved file, or one with no game list, falls back to the copy
        // shipped in the assets.
        if (info == null || info.getGameList() == null) {
            info = loadAssetData("cmgamesdk_gamelist.json", CmGameSdkInfo.class);
        }
        return info;
    }

    public static <T> T loadSavedData(String file, Class<T> type) {
        // openFileInput throws when nothing has been saved yet, which is why that case is logged
        // only at debug level.
        try (InputStream in = AppContextHolder.appContext.openFileInput(file)) {
            return read(in, type);
        } catch (Exception e) {
            Log.d("gamesdk_GameData", "no saved " + file);
            return null;
        }
    }

    public static <T> T loadAssetData(String file, Class<T> type) {
        try (InputStream in = AppContextHolder.appContext.getAssets().open(file)) {
            return read(in, type);
        } catch (Exception e) {
            Log.e("gamesdk_GameData", "no asset " + file, e);
            return null;
        }
    }

    public static <T> T read(InputStream in, Class<T> type) {
        Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        // The reader is not closed here; the caller's try-with-resources closes the stream under
        // it. Gson gives null for empty input.
        return new Gson().fromJson(reader, type);
    }

    public static int getVersionCode(Context context) {
        try {
            // Any failure, such as a package that cannot be found, gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Drops trailing white space and slashes, so a host joins with a path.
     */
    public static String trimTrailingChars(String value) {
        // Only the end is touched: "abc// " becomes "abc", while slashes inside the value stay.
        return value == null ? null : value.replaceAll("[\\s/]+$", "");
    }

    /**
     * An int kept in the SDK's prefs under key, else def.
     */
    public static int getIntConfig(String key, int def) {
        try {
            // A missing value makes parseInt(null) throw, and so does non-numeric text; both give
            // def.
            return Integer.parseInt(GameOnlineCounter.prefsWriter.getString(key, null));
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * From min (included) to max (excluded).
     */
    public static int randomInt(int min, int max) {
        // nextInt needs a positive bound, so max must be greater than min: randomInt(3, 6) gives
        // 3, 4 or 5.
        return min + random.nextInt(max - min);
    }
}
