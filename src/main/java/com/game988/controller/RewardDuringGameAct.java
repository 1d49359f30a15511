/*
 * Turns a reward passed in the intent into a dialog and a claim. onCreate reads the VmRewardInfo
 * and builds a RewardDialog bound through RewardDialogViewBinder; the static helpers give other
 * classes the reward, a RewardClaimCallback and the claim post. showRewardVideo and
 * showFullScreenAd load an ad through adNative with the slot from adSlot. Each claims the reward's
 * id and multiple once its own condition is met, and the claim's answer or failure ends as a
 * toast.
 */
package com.game988.controller;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.ad.AdSdkHelper;
import app.base.core.RewardCallback;
import app.base.core.app.ApplicationHolder;
import app.base.core.dialog.RewardDialog;
import app.game.sdk.util.HttpClient;
import app.solremex.GameDataUtils;
import app.ui.RewardClaimCallback;
import app.ui.RewardDialogViewBinder;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.game988.R;
import com.game988.application.App;
import com.game988.remote.model.VmRewardInfo;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Shows the reward of a game (the VmRewardInfo in the intent's "rewardInfo") and claims it.
 */
public class RewardDuringGameAct extends Activity {
    public VmRewardInfo rewardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationHolder.activity = this;
        // Null when the intent carries no rewardInfo.
        rewardInfo = (VmRewardInfo) getIntent().getSerializableExtra("rewardInfo");
        new RewardDialog(this, R.layout.dialog_reward, new RewardDialogViewBinder(this, rewardInfo));
    }

    /**
     * Returns the reward read in onCreate, or null before onCreate ran.
     */
    public static VmRewardInfo getRewardInfo(RewardDuringGameAct act) {
        return act.rewardInfo;
    }

    public static RewardCallback createRewardCallback(RewardDuringGameAct act) {
        return new RewardClaimCallback(act);
    }

    /**
     * Sends the claim to the backend and shows the answer's message (or 领取失败 without one).
     */
    public static void claimReward(RewardDuringGameAct act, String rewardId, int multiple) {
        // Map.of throws NullPointerException for a null rewardId, before anything is posted.
        String body = new JSONObject(Map.of("rewardId", rewardId, "multiple", multiple)).toString();
        HttpClient.post(App.instance.getBackendUrl() + "/api/reward/claim", null,
                RequestBody.create(HttpClient.mediaType, body), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure shows the fixed failure text.
                        show("领取失败");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String message;
                        try {
                            // Uses the message field when present; a body that is not a JSON
                            // object, or has no message, gives the failure text.
                            message = new JSONObject(response.body().string()).optString("message", "领取失败");
                        } catch (Exception e) {
                            message = "领取失败";
                        }
                        show(message);
                    }

                    void show(String message) {
                        // runOnUiThread puts the toast on the activity's UI thread, whatever
                        // thread the callback comes on.
                        act.runOnUiThread(() -> Toast.makeText(act, message, Toast.LENGTH_SHORT).show());
                    }
                });
    }

    public TTAdNative adNative(String adId, String type) {
        // Each ad request is reported with its id and type before the loader is made.
        GameDataUtils.reportAdEvent("reward", adId, type, "request");
        AdSdkHelper.setAppId(AdSdkHelper.appId);
        return AdSdkHelper.adManager.createAdNative(this);
    }

    public AdSlot adSlot(String adId) {
        // The slot asks for the reward's gold as its amount.
        return new AdSlot.Builder().setCodeId(adId).setRewardName("金币").setRewardAmount(rewardInfo.gold).build();
    }

    /**
     * The reward is claimed with its multiple once the video grants it.
     */
    public void showRewardVideo(String adId, String type) {
        adNative(adId, type).loadRewardVideoAd(adSlot(adId), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error is only logged; nothing is claimed.
                Log.w("RewardDuringGameAct", "reward video: " + code + " " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onRewardVerify(boolean verified, int amount, String name) {
                        // Only a verified reward is claimed; the amount and name the ad passes are
                        // not used.
                        if (verified) {
                            claimReward(RewardDuringGameAct.this, rewardInfo.rewardId, rewardInfo.multiple);
                        }
                    }
                });
                // Shown over this activity once loaded.
                ad.showRewardVideoAd(RewardDuringGameAct.this);
            }
        });
    }

    /**
     * The reward is claimed with its multiple when the video closes after playing to its end.
     */
    public void showFullScreenAd(String adId, String type) {
        adNative(adId, type).loadFullScreenVideoAd(adSlot(adId), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.w("RewardDuringGameAct", "full screen video: " + code + " " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    // Per-ad flag, set when the video reaches its end.
                    boolean played;

                    @Override
                    public void onVideoComplete() {
                        played = true;
                    }

                    @Override
                    public void onAdClose() {
                        // Closing before the end leaves played false, so nothing is claimed;
                        // closing after a complete view claims once.
                        if (played) {
                            claimReward(RewardDuringGameAct.this, rewardInfo.rewardId, rewardInfo.multiple);
                        }
                    }
                });
                ad.showFullScreenVideoAd(RewardDuringGameAct.this);
            }
        });
    }
}
