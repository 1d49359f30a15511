/*
 * Tells DiffUtil how the adapter's old and new node lists relate. Nodes match by uuid, because the
 * reordered list holds freshly deserialized copies. They count as unchanged while their lastPlayed
 * flag agrees. For a matched node whose flag changed, it gives the adapter a Bundle that the
 * partial bind reads to toggle the badge.
 */
package app.solremex;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.cmcm.cmgame.gamedata.bean.GameClassifyNode;

import java.util.List;

public class SolreMexDiffCallback extends DiffUtil.Callback {

    public List<GameClassifyNode> oldList;
    public List<GameClassifyNode> newList;

    public SolreMexDiffCallback(List<GameClassifyNode> oldList, List<GameClassifyNode> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so the item callbacks never index it.
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        GameClassifyNode oldN = oldList.get(oldItemPosition);
        GameClassifyNode newN = newList.get(newItemPosition);
        return TextUtils.equals(oldN.getUuid(), newN.getUuid());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        GameClassifyNode oldN = oldList.get(oldItemPosition);
        GameClassifyNode newN = newList.get(newItemPosition);
        return oldN.isLastPlayed() == newN.isLastPlayed();
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        GameClassifyNode newN = newList.get(newItemPosition);
        Bundle bundle = new Bundle();
        // 1 means last played and -1 means not; the adapter only tests for 1.
        bundle.putInt("key_show_last_play_game", newN.isLastPlayed() ? 1 : -1);
        return bundle;
    }
}
