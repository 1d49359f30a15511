/*
 * Broadcast receiver that schedules a refresh of the classify view's list adapter and zeroes its
 * summed content height, so the layout manager's auto-height pass runs again.
 */
package app.gamesdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcm.cmgame.GameInfoClassifyView;

public class ClassifyRefreshReceiver extends BroadcastReceiver {
    public final GameInfoClassifyView view;

    public ClassifyRefreshReceiver(GameInfoClassifyView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        view.listAdapter.scheduleRefresh();
        view.lastMaxBottomPos = 0;
    }
}
