package com.game988.remote.model;

import java.io.Serializable;

/**
 * A reward handed to RewardDuringGameAct in its intent.
 */
public class VmRewardInfo implements Serializable {
    public int gold;
    public int multiple;
    public String rewardId;
    public int adType;
    public String extendType;
    public String adId;
}
