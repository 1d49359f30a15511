// Stand-in for the ad SDK (not served by any registry): just what this app calls, answering on the main looper.
// Showing the video grants its reward at once.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    public RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onRewardVerify(boolean verified, int amount, String name);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        TTAdNative.main.post(() -> listener.onRewardVerify(true, 1, ""));
    }
}
