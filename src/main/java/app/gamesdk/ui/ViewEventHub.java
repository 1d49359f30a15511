package app.gamesdk.ui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ViewEventHub {
    public static class Dispatcher {
        /**
         * The scroll callbacks that callers of the SDK registered.
         */
        public static final List<ScrollCallback> scrollCallbacks = new CopyOnWriteArrayList<>();

        public interface ScrollCallback {
        }
    }
}
