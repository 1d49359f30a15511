/*
 * Opens RewardDuringGameAct with a VmRewardInfo and checks the reward dialog it shows: its text
 * and highlight, the plain claim, the doubled claim that depends on adType and extendType, and the
 * toasts shown for claim errors. start builds the reward and returns the most recent dialog.
 * claimedMultiple waits for a claim request and a toast, then reads the multiple the client sent.
 */
package com.game988;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import app.main.config.ThemeColors;

import com.game988.application.App;
import com.game988.controller.RewardDuringGameAct;
import com.game988.remote.model.VmRewardInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class RewardTest extends AppTest {
    /**
     * Gold, multiple and reward id are fixed, so only the ad type and extend type change between
     * tests.
     */
    public static Dialog start(int adType, String extendType) {
        VmRewardInfo reward = new VmRewardInfo();
        reward.gold = 100;
        reward.multiple = 3;
        reward.rewardId = "r1";
        reward.adType = adType;
        reward.extendType = extendType;
        reward.adId = "945000002";
        Robolectric.buildActivity(RewardDuringGameAct.class,
                new Intent(App.instance, RewardDuringGameAct.class).putExtra("rewardInfo", reward)).setup();
        return ShadowDialog.getLatestDialog();
    }

    public static int claimedMultiple() throws Exception {
        // The toast is awaited too, so the toast assertions that follow see the final outcome.
        await(() -> requested("/api/reward/claim") && ShadowToast.getLatestToast() != null);
        for (RecordedRequest request : requests) {
            if (request.getPath().equals("/api/reward/claim")) {
                // Cloning the body leaves the recorded buffer readable again.
                return new JSONObject(request.getBody().clone().readUtf8()).getInt("multiple");
            }
        }
        // Reached only when no recorded request has the claim path.
        return 0;
    }

    @Test
    public void dialogShowsTheRewardAndClaimsItOnce() throws Exception {
        Dialog dialog = start(26, "3");
        TextView reward = dialog.findViewById(R.id.tv_reward);
        assertEquals("恭喜您获得100金币", reward.getText().toString());
        // The span begins at index 5, where 100 starts after five characters, and uses the theme's
        // highlight color.
        ForegroundColorSpan span = ((Spanned) reward.getText()).getSpans(0, 9, ForegroundColorSpan.class)[0];
        assertEquals(ThemeColors.highlightColor, span.getForegroundColor());
        assertEquals(5, ((Spanned) reward.getText()).getSpanStart(span));
        // The number in the double count comes from multiple 3.
        assertEquals("最高3倍", ((TextView) dialog.findViewById(R.id.tv_reward_double_count)).getText().toString());

        dialog.findViewById(R.id.btn_claim).performClick();
        // A plain claim sends multiple 1, then shows a toast and reports an app_click row.
        assertEquals(1, claimedMultiple());
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("立即领取", rows("app_click", 1).get(0).getString("element"));
    }

    @Test
    public void doubleClaimGoesThroughTheAdOfItsExtendType() throws Exception {
        // Extend types 3 and 4 both end in a claim with multiple 3. Clearing requests and toasts
        // between rounds makes each wait see only that round's claim.
        for (String extendType : new String[]{"3", "4"}) {
            start(26, extendType).findViewById(R.id.btn_double).performClick();
            assertEquals(3, claimedMultiple());
            requests.clear();
            ShadowToast.reset();
        }
        // Extend type 1 first shows an AlertDialog, and only its positive button leads on to the
        // claim and an element_click row with value 3.
        start(26, "1").findViewById(R.id.btn_double).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(3, claimedMultiple());
        assertEquals("3", rows("element_click", 1).get(0).getString("value"));
    }

    @Test
    public void otherAdTypesOnlyReportTheClick() throws Exception {
        // adType 5 only reports the click. The 100 ms sleep gives a claim request time to appear
        // before the check that none did.
        start(5, "3").findViewById(R.id.btn_double).performClick();
        rows("element_click", 1);
        Thread.sleep(100);
        assertFalse(requested("/api/reward/claim"));
    }

    @Test
    public void claimErrorsShowTheirAnswer() throws Exception {
        // The message field of a 409 body becomes the toast. A 500 with a non-JSON body gets a
        // fixed failure text instead.
        answer("/api/reward/claim", 409, "{\"message\":\"奖励已领取\"}");
        start(26, "3").findViewById(R.id.btn_claim).performClick();
        claimedMultiple();
        assertEquals("奖励已领取", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        requests.clear();
        answer("/api/reward/claim", 500, "oops");
        start(26, "3").findViewById(R.id.btn_claim).performClick();
        claimedMultiple();
        assertEquals("领取失败", ShadowToast.getTextOfLatestToast());
    }
}
