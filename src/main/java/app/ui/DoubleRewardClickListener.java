/*
 * Handles the reward dialog's double button. For ad type 26, extendType selects the route to the
 * doubled reward: "3" plays a rewarded video, "4" shows a full-screen ad, and any other value
 * opens RewardDialog with the activity's reward callback. The click is reported in every case.
 */
package app.ui;

import android.view.View;

import app.base.core.dialog.RewardDialog;
import app.solremex.GameDataUtils;

import com.game988.controller.RewardDuringGameAct;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DoubleRewardClickListener implements View.OnClickListener {
    public final RewardDialogViewBinder binder;

    public DoubleRewardClickListener(RewardDialogViewBinder binder) {
        this.binder = binder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // 翻倍领取
        if (binder.rewardInfo.adType == 26) {
            if ("3".equals(binder.rewardInfo.extendType)) {
                binder.activity.showRewardVideo(binder.rewardInfo.adId, "26");
            } else if ("4".equals(binder.rewardInfo.extendType)) {
                binder.activity.showFullScreenAd(binder.rewardInfo.adId, "26");
            } else {
                RewardDialog.show( RewardDuringGameAct.createRewardCallback(binder.activity));
            }
        }

        // The reported value is the reward multiple as text. For example, 3 becomes "3".
        GameDataUtils.reportElementClick("游戏","翻倍领取",String.valueOf(binder.rewardInfo.multiple));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
