/*
 * Receives the splash ad load result. On error or timeout it reports the event and leaves the
 * splash page at once. On success it swaps the static image for the ad view and passes leaving the
 * page to SplashInteractionListener.
 */
package app.ui;

import app.base.core.util.ScreenSize;
import app.solremex.GameDataUtils;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class SplashLoadListener implements TTAdNative.SplashAdListener {
    public final String codeId;
    public final SplashPage splashPage;

    public SplashLoadListener(SplashPage page, String codeId) {
        this.splashPage = page;
        this.codeId = codeId;
    }

    @Override
    public void onError(int code, String message) {
        GameDataUtils.reportAdEvent("splash", codeId, "2-26", "error");
        SplashPage.navigateNext(splashPage);
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        // The placeholder image is hidden so the ad view in the container is what the user sees.
        ScreenSize.hide(SplashPage.getSplashImage(splashPage));
        SplashPage.getSplashContainer(splashPage).addView(ad.getSplashView());
        // After this point, only skip or time-over moves the app past the splash.
        ad.setSplashInteractionListener(new SplashInteractionListener(this));
    }

    @Override
    public void onTimeout() {
        GameDataUtils.reportAdEvent("splash", codeId, "2-26", "timeout");
        SplashPage.navigateNext(splashPage);
    }
}
