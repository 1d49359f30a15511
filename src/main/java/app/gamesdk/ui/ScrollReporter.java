package app.gamesdk.ui;

import app.gamesdk.ListenerAdapter;

/**
 * Passes each scroll of the game grid to every registered ScrollObserver.
 */
public class ScrollReporter {
    public static class Holder {
        public static final ScrollReporter instance = new ScrollReporter();
    }

    public void onScroll() {
        for (ViewEventHub.Dispatcher.ScrollCallback callback : ViewEventHub.Dispatcher.scrollCallbacks) {
            if (callback instanceof ListenerAdapter) {
                ((ListenerAdapter) callback).delegate.onScrollChanged();
            }
        }
    }
}
