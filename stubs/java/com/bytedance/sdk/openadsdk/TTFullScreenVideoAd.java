// Stand-in for the ad SDK (not served by any registry): just what this app calls, answering on the main looper.
// Showing the video plays it to its end, then closes it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    public FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onVideoComplete();

        void onAdClose();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        TTAdNative.main.post(() -> {
            listener.onVideoComplete();
            listener.onAdClose();
        });
    }
}
