package app.game.sdk.play;

import android.os.SystemClock;

/**
 * Counts the games started from the game grid.
 */
public class PlayTracker {
    public int startCount;
    public long lastStartTime;

    public static class Holder {
        public static final PlayTracker INSTANCE = new PlayTracker();
    }

    public void onGameStart() {
        startCount++;
        lastStartTime = SystemClock.elapsedRealtime();
    }
}
