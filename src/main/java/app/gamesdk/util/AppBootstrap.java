/*
 * Fetches the game list and then the classify tabs, one after the other on one io thread. Each
 * answer that parses is written to its file, marked fromRemote, stored in app.cache.AppHolder and
 * announced with a local broadcast. A failed fetch skips only its own step, so the tabs are still
 * tried when the list fails. GameDataUtils.loadCmGameSdkInfo reads GAME_LIST_FILE back.
 */
package app.gamesdk.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import app.cache.AppHolder;
import app.game.sdk.util.HttpClient;

import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.google.gson.Gson;

import io.reactivex.schedulers.Schedulers;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the game list and the classify tabs from appHost, saves them and tells the views.
 */
public class AppBootstrap {
    /**
     * Receivers of these local broadcasts should read the new data from app.cache.AppHolder.
     */
    public static final String ACTION_GAME_INFO = "action_game_info_update";
    public static final String ACTION_CLASSIFY_TABS = "action_classify_tabs_update";
    /**
     * Plain names inside the app's private files directory, shared by writer and readers.
     */
    public static final String GAME_LIST_FILE = "cmgamenet_gamelist_info.json";
    public static final String CLASSIFY_FILE = "cmgamenet_classify_info.json";

    public static void start(Context context) {
        Schedulers.io().scheduleDirect(() -> {
            CmGameSdkInfo gameInfo = fetch(context, "/gamesdk/gamelist", GAME_LIST_FILE, CmGameSdkInfo.class);
            if (gameInfo != null) {
                // Set after the raw JSON was saved, so the flag lives only in memory.
                gameInfo.fromRemote = true;
                AppHolder.setGameSdkInfo(gameInfo);
                // The broadcast goes out after the data is stored, so receivers find the new
                // value.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_GAME_INFO));
            }
            CmGameClassifyTabsInfo tabsInfo = fetch(context, "/gamesdk/classify_tabs", CLASSIFY_FILE, CmGameClassifyTabsInfo.class);
            if (tabsInfo != null) {
                tabsInfo.fromRemote = true;
                AppHolder.setClassifyTabsInfo(tabsInfo);
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_CLASSIFY_TABS));
            }
        });
    }

    /**
     * The answer is saved only when it parses; a failure is logged and gives null.
     */
    public static <T> T fetch(Context context, String path, String file, Class<T> type) {
        try {
            // A non-2xx status arrives as an IOException from HttpClient.get and is caught below.
            String json = new String(HttpClient.get(AppContextHolder.appHost + path), StandardCharsets.UTF_8);
            T data = new Gson().fromJson(json, type);
            // Gson gives null for an empty body, so an empty answer is neither saved nor returned.
            if (data != null) {
                // MODE_PRIVATE replaces any earlier contents of the file.
                try (FileOutputStream out = context.openFileOutput(file, Context.MODE_PRIVATE)) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            return data;
        } catch (Exception e) {
            // Network, parse and file errors all end here alike, and the caller skips that step.
            Log.e("gamesdk_GameData", "fetch " + path + " failed", e);
            return null;
        }
    }
}
