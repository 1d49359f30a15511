/*
 * Span lookup for the classify grid: section title nodes (type 1) take three spans, a full row
 * matching the rows of three the layout manager counts, and every other node takes one.
 */
package app.gamesdk;

import android.support.v7.widget.GridLayoutManager;

import com.cmcm.cmgame.GameInfoClassifyView;

public class ClassifySpanSizeLookup extends GridLayoutManager.SpanSizeLookup{
    public final GameInfoClassifyView view;

    public ClassifySpanSizeLookup(GameInfoClassifyView view) {
        this.view = view;
    }

    @Override
    public int getSpanSize(int position) {
        int type = view.listAdapter.nodes.get(position).getType();
        // 分栏标题占满一整行
        if (type == 1) {
            return 3;
        }
        return 1;
    }
}
