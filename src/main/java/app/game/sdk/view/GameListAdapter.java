/*
 * Gives a base RecyclerView holder that remembers the GameInfo shown in its row; refreshLayout
 * asks the row's view to lay out again.
 */
package app.game.sdk.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

public class GameListAdapter {
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public GameInfo gameInfo;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void refreshLayout() {
            itemView.requestLayout();
        }
    }
}
