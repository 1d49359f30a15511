/*
 * Handles the reward dialog's claim button. It claims the reward at a multiple of 1, then records
 * the click in app and autotrack analytics.
 */
package app.ui;

import android.view.View;

import app.solremex.GameDataUtils;

import com.game988.controller.RewardDuringGameAct;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ClaimRewardClickListener implements View.OnClickListener {
    public final RewardDialogViewBinder binder;

    public ClaimRewardClickListener(RewardDialogViewBinder binder) {
        this.binder = binder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The multiple is fixed at 1 here, while RewardClaimCallback claims with
        // rewardInfo.multiple.
        RewardDuringGameAct.claimReward(binder.activity, binder.rewardInfo.rewardId, 1);
        GameDataUtils.reportAppClick("游戏", "立即领取");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
