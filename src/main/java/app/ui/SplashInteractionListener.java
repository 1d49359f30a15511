/*
 * Reports splash ad interactions under the load listener's code id. Skip and time-over both leave
 * the splash page. Clicks and shows only report.
 */
package app.ui;

import android.view.View;

import app.solremex.GameDataUtils;

import com.bytedance.sdk.openadsdk.TTSplashAd;

public class SplashInteractionListener implements TTSplashAd.AdInteractionListener {
    public final SplashLoadListener listener;

    public SplashInteractionListener(SplashLoadListener loadListener) {
        this.listener = loadListener;
    }

    @Override
    public void onAdClicked(View view, int type) {
        GameDataUtils.reportAdEvent("splash", listener.codeId, "2-26", "click");
    }

    @Override
    public void onAdShow(View view, int type) {
        GameDataUtils.reportAdEvent("splash", listener.codeId, "2-26", "exposure");
    }

    @Override
    public void onAdSkip() {
        GameDataUtils.reportAdEvent("splash", listener.codeId, "2-26", "skip");
        // Navigation goes through the page that the load listener holds, so this listener needs no
        // reference of its own.
        SplashPage.navigateNext(listener.splashPage);
    }

    @Override
    public void onAdTimeOver() {
        GameDataUtils.reportAdEvent("splash", listener.codeId, "2-26", "timeover");
        SplashPage.navigateNext(listener.splashPage);
    }
}
