package app.gamesdk.account;

import android.util.Log;

/**
 * Keeps the account session's events: when the account was set up, the session began and games were launched.
 */
public class CmAccountHelper {
    public long accountInitTime;
    public long sessionStartTime;
    public int launchCount;

    public static class Holder {
        public static final CmAccountHelper instance = new CmAccountHelper();
    }

    public void onAccountInit() {
        accountInitTime = System.currentTimeMillis();
    }

    public void onSessionStart() {
        sessionStartTime = System.currentTimeMillis();
    }

    public void onLaunch() {
        launchCount++;
        Log.i("gamesdk_account", "launch " + launchCount);
    }
}
