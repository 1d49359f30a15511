/*
 * Broadcast receiver that asks the held classify view to rebuild its tab list, but only when the
 * cached game SDK info is marked as coming from remote.
 */
package app.gamesdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.cache.AppHolder;

import com.cmcm.cmgame.GameInfoClassifyView;

public class ClassifyGamesRemoteReceiver extends BroadcastReceiver {
    public final GameInfoClassifyView view;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppHolder.gameSdkInfo.isFromRemote()) {
            view.onTabListChanged();
        }
    }

    public ClassifyGamesRemoteReceiver(GameInfoClassifyView view) {
        this.view = view;
    }
}
