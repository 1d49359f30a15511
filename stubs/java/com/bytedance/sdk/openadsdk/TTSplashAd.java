// Stand-in for the ad SDK (not served by any registry): just what this app calls, answering on the main looper.
// The splash is a plain coloured view; it is shown at once and times over after 3 s.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTSplashAd {
    public final View view;

    public TTSplashAd(Context context) {
        view = new View(context);
        view.setBackgroundColor(Color.rgb(255, 140, 0));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        view.setOnClickListener(v -> listener.onAdClicked(v, 1));
        TTAdNative.main.post(() -> listener.onAdShow(view, 1));
        TTAdNative.main.postDelayed(listener::onAdTimeOver, 3000);
    }
}
