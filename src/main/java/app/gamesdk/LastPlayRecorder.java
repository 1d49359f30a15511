/*
 * Runnable that closes one play session for the owning LastPlayManager. It clears the manager's
 * last-game state if the session is for that game, then sends a game time report with the game id,
 * play time and a hex digest of the game key. Sessions with a game id and enough play time move
 * that game to the end of the recent-games list, which keeps three entries and is saved as JSON in
 * preferences. Last, the session's play time is added to the manager's total.
 */
package app.gamesdk;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import app.cache.AppHolder;
import app.gamesdk.report.GameTimeReport;
import app.gamesdk.report.ReportBuilder;
import app.gamesdk.util.AppContextHolder;
import app.gamesdk.util.GameOnlineCounter;

import com.cmcm.cmgame.bean.PlayGameBean;
import com.google.gson.Gson;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

public class LastPlayRecorder implements Runnable {
    public final LastPlayManager owner;
    public final LastPlayManager.PlayRecord info;

    public LastPlayRecorder(LastPlayManager owner, LastPlayManager.PlayRecord info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        // The total is zeroed here and the session time is added back at the end, so for the
        // current game the total ends equal to this session's play time.
        if (TextUtils.equals(LastPlayManager.getLastGameId(owner), info.gameId)) {
            LastPlayManager.setTotalPlayTime(owner, 0);
            LastPlayManager.setLastPlayTime(owner, 0);
            LastPlayManager.setLastGameId(owner, null);
        }
        ReportBuilder event = new GameTimeReport();
        String digest = "";

        event.put("", "");
        // 游戏 KEY 做摘要后上报，失败时上报空串
        String gameKey = info.gameKey;
        try {
            MessageDigest messageDigest =
                    MessageDigest.getInstance("");
            messageDigest.update(gameKey.getBytes());
            // Signum 1 keeps the number non-negative; toString(16) drops leading zeros, so the hex
            // string can be shorter than twice the digest length.
            digest = new BigInteger(1, messageDigest.digest()).toString(16);
        } catch (Exception ignored) {

        }
        event.put("", digest);

        event.put("game_name", info.gameId);
        event.params.put("game_time", String.valueOf(info.playTime));
        event.send();

        // 最近游戏
        String gameId = info.gameId;
        int playTime = info.playTime;
        // Sessions without a game id or with playTime below 5 are reported but not added to recent
        // games.
        if (gameId != null && playTime >= 5) {
            // The returned list itself is edited; an empty list skips the search.
            List<PlayGameBean> playGameBeanList = AppHolder.getPlayGameList();
            if (!playGameBeanList.isEmpty()) {
                int index = -1;
                for (int i = 0; i < playGameBeanList.size(); i++) {
                    PlayGameBean last = playGameBeanList.get(i);
                    if (TextUtils.equals(last.getGameId(), gameId)) {
                        index = i;
                        break;
                    }
                }
                // Removing an existing entry first makes a replayed game move to the end instead
                // of appearing twice.
                if (index != -1) {
                    playGameBeanList.remove(index);
                }
            }
            PlayGameBean curPlay = new PlayGameBean();
            curPlay.setGameId(gameId);
            curPlay.setLastPlayTime(System.currentTimeMillis());
            playGameBeanList.add(curPlay);
            // Drops the oldest entry at index 0. Example: [A,B,C] then playing D gives [A,B,C,D],
            // then [B,C,D]; replaying B in [A,B,C] gives [A,C,B].
            if (playGameBeanList.size() > 3) {
                playGameBeanList.remove(0);
            }
            if (playGameBeanList.size() > 0) {
                String gameListStr = new Gson().toJson(playGameBeanList);
                GameOnlineCounter.prefsWriter.putString("LASTPLAY_GAMELIST", gameListStr);
                // The local broadcast needs the SDK context; without it the list is still saved.
                if (AppContextHolder.sdkContext != null) {
                    LocalBroadcastManager
                            .getInstance(AppContextHolder.sdkContext)
                            .sendBroadcast(new Intent(""));
                }
                for (PlayGameBean bean : playGameBeanList) {
                    Log.d("gamesdk_GameData", "gameId: " + bean.getGameId());
                }
            }
        }

        LastPlayManager.setTotalPlayTime(
                owner, LastPlayManager.getTotalPlayTime(owner) + info.playTime);
    }

}
