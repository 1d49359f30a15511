/*
 * Forwards each view-tree scroll change to the shared scroll reporter singleton held in
 * ScrollReporter.Holder.
 */
package app.gamesdk;

import android.view.ViewTreeObserver;

import app.gamesdk.ui.ScrollReporter;

import com.cmcm.cmgame.GameInfoClassifyView;

public class ClassifyScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    public ClassifyScrollListener(GameInfoClassifyView view) {
    }

    @Override
    public void onScrollChanged() {
        ScrollReporter.Holder.instance.onScroll();
    }
}
