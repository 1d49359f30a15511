package app.cache;

import app.gamesdk.util.GameOnlineCounter;

import com.cmcm.cmgame.bean.PlayGameBean;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The game data in memory, and the last-played games kept in the SDK's prefs.
 */
public class AppHolder {
    public static CmGameSdkInfo gameSdkInfo;
    public static CmGameClassifyTabsInfo classifyTabsInfo;

    public static void setGameSdkInfo(CmGameSdkInfo info) {
        gameSdkInfo = info;
    }

    public static void setClassifyTabsInfo(CmGameClassifyTabsInfo info) {
        classifyTabsInfo = info;
    }

    /**
     * Oldest first, as LastPlayRecorder writes it; empty when nothing is saved.
     */
    public static List<PlayGameBean> getPlayGameList() {
        String json = GameOnlineCounter.prefsWriter.getString("LASTPLAY_GAMELIST", null);
        List<PlayGameBean> list = json == null ? null
                : new Gson().fromJson(json, new TypeToken<List<PlayGameBean>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }
}
