/*
 * Wraps a scroll observer so it can be added to the view event hub's scroll callback list, holding
 * the observer as delegate.
 */
package app.gamesdk;

import app.gamesdk.ui.ViewEventHub;

import com.cmcm.cmgame.ScrollObserver;

/**
 * 持有回调对象的适配器
 */
public class ListenerAdapter implements ViewEventHub.Dispatcher.ScrollCallback {
    public final ScrollObserver delegate;

    public ListenerAdapter(ScrollObserver delegate) {
        this.delegate = delegate;
    }

}
