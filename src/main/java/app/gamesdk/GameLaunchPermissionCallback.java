/*
 * Links the permission request screen to the H5 game launch. The callback is built with everything
 * the launch needs, is given to the permission flow, and starts the game once an answer arrives.
 */
package app.gamesdk;

import android.content.Context;

import app.game.sdk.report.GameReporter.GameLaunchListener;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.activity.PermissionRequestActivity;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

/**
 * Holds the context, game info and listener, and passes them unchanged to H5GameActivity.open when
 * onPermissionAnswered() is called.
 */
public final class GameLaunchPermissionCallback implements PermissionRequestActivity.PermissionCallback {
    public final Context context;
    public final GameInfo gameInfo;
    public final GameLaunchListener listener;

    public GameLaunchPermissionCallback(Context context, GameInfo gameInfo, GameLaunchListener listener) {
        this.context = context;
        this.gameInfo = gameInfo;
        this.listener = listener;
    }

    @Override
    public void onPermissionAnswered() {
        // No grant or deny result reaches this method, so the game opens after any answer.
        H5GameActivity.open(context, gameInfo, listener);
    }
}
