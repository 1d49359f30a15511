/*
 * Click listener that hides the ad view's parent with GONE, so it also leaves the layout.
 */
package app.gamesdk;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CloseClickListener implements View.OnClickListener {
    public final NativeInterstitialAdView adView;

    public CloseClickListener(NativeInterstitialAdView adView) {
        this.adView = adView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // 关闭插屏广告
        adView.parentView.setVisibility(View.GONE);
        // The click is reported to Sensors Data auto-tracking after the view has been hidden.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
