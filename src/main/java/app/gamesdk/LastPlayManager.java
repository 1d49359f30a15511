/*
 * Times one game at a time. onGameStart stores the id and a mark. onGameClose turns the time since
 * that mark into whole seconds and queues a LastPlayRecorder carrying a PlayRecord. The static
 * accessors read and write the shared fields from other code.
 */
package app.gamesdk;

import android.os.SystemClock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Told by the game page when a game starts and closes; records each play off the main thread.
 */
public class LastPlayManager {
    public static final LastPlayManager INSTANCE = new LastPlayManager();
    /**
     * A single thread runs the recorders one by one, in the order the games closed.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public String lastGameId;
    public long lastPlayTime;
    /**
     * Changed only through the static accessors shown here.
     */
    public int totalPlayTime;

    public static class PlayRecord {
        public final String gameId;
        public final String gameKey;
        public final int playTime;

        public PlayRecord(String gameId, String gameKey, int playTime) {
            this.gameId = gameId;
            this.gameKey = gameKey;
            this.playTime = playTime;
        }
    }

    public void onGameStart(String gameId) {
        lastGameId = gameId;
        // elapsedRealtime does not move when the wall clock is changed, so durations stay correct.
        lastPlayTime = SystemClock.elapsedRealtime();
    }

    public void onGameClose(String gameId, String gameKey) {
        // Division truncates: 90,900 ms gives 90 s. With no earlier start, lastPlayTime is 0 and
        // the result is the time since boot.
        int seconds = (int) ((SystemClock.elapsedRealtime() - lastPlayTime) / 1000);
        executor.execute(new LastPlayRecorder(this, new PlayRecord(gameId, gameKey, seconds)));
    }

    public static String getLastGameId(LastPlayManager owner) {
        return owner.lastGameId;
    }

    public static void setLastGameId(LastPlayManager owner, String gameId) {
        owner.lastGameId = gameId;
    }

    public static int getTotalPlayTime(LastPlayManager owner) {
        return owner.totalPlayTime;
    }

    public static void setTotalPlayTime(LastPlayManager owner, int time) {
        owner.totalPlayTime = time;
    }

    public static void setLastPlayTime(LastPlayManager owner, long time) {
        owner.lastPlayTime = time;
    }
}
