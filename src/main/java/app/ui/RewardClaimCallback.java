/*
 * Claims the current reward at its full multiple when the reward flow calls onClaim. It reads the
 * reward info from the activity at call time instead of capturing it.
 */
package app.ui;

import app.base.core.RewardCallback;

import com.game988.controller.RewardDuringGameAct;

public class RewardClaimCallback implements RewardCallback {
    public final RewardDuringGameAct activity;

    public RewardClaimCallback(RewardDuringGameAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClaim() {
        RewardDuringGameAct.claimReward(activity, RewardDuringGameAct.getRewardInfo(activity).rewardId,
                RewardDuringGameAct.getRewardInfo(activity).multiple);
    }
}
