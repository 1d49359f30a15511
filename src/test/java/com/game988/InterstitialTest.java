/*
 * Opens the first listed game in H5GameActivity and checks the native interstitial ad it hosts.
 * The tests cover the ad's binding, its ad_action rows for show, click and load failure, its retry
 * count, and which button each interaction type reveals. openGame is shared: it builds the
 * activity from the intent that H5GameActivity.open started. It then idles the main looper so the
 * ad is bound before any assertion runs.
 */
package com.game988;

import android.view.View;
import android.widget.TextView;

import app.gamesdk.CmGameSdk;
import app.gamesdk.NativeInterstitialAdView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.game988.application.App;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InterstitialTest extends AppTest {
    public static H5GameActivity openGame() {
        H5GameActivity.open(App.instance, CmGameSdk.getGameList().get(0), null);
        // open only starts the activity, so its intent is read back from the application's
        // started-activity queue.
        H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class,
                shadowOf(App.instance).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle();
        return game;
    }

    @Test
    public void adIsBoundShownClickedAndClosed() throws Exception {
        H5GameActivity game = openGame();
        String interId = App.instance.getString(R.string.tt_inter_id);
        // The ad title is expected to hold the configured tt_inter_id after a fixed prefix.
        assertEquals("广告 " + interId, ((TextView) game.findViewById(R.id.ad_title)).getText().toString());
        // Action 1 is the show row, and it records both the slot id and the game being played.
        JSONObject shown = rows("ad_action", 1).get(0);
        assertEquals("1", shown.getString("action"));
        assertEquals(interId, shown.getString("pos_id"));
        assertEquals("切水果", shown.getString("game_name"));

        game.findViewById(R.id.ad_title).performClick();
        // A click on the title adds a row with action 2.
        assertTrue(StartTest.actions(rows("ad_action", 2)).contains("2"));
        game.findViewById(R.id.close_button_area).performClick();
        // The close area hides the whole ad root, not just the content.
        assertEquals(View.GONE, game.findViewById(R.id.ad_root).getVisibility());
    }

    @Test
    public void failedLoadsAreRetriedFourTimesThenReported() throws Exception {
        NativeInterstitialAdView ad = openGame().adView;
        // An empty code id makes every load fail, driving the retry path.
        ad.adSlot = new AdSlot.Builder().setCodeId("").build();
        ad.bindNextAd();
        shadowOf(getMainLooper()).idle();
        // After four retries, action 21 appears exactly once, so the failure is reported once
        // rather than per attempt.
        assertEquals(4, ad.retryCount);
        assertEquals(1, Collections.frequency(StartTest.actions(rows("ad_action", 2)), "21"));
    }

    @Test
    public void onlyInteractionType4ShowsTheDownloadButton() {
        NativeInterstitialAdView ad = openGame().adView;
        // The second argument is the interaction type. Type 4 shows download and hides detail, and
        // type 3 does the reverse.
        ad.bindAd(new TTNativeAd("t", 4));
        assertEquals(View.VISIBLE, ad.button_ad_download.getVisibility());
        assertEquals(View.GONE, ad.button_ad_detail.getVisibility());
        ad.bindAd(new TTNativeAd("t", 3));
        assertEquals(View.GONE, ad.button_ad_download.getVisibility());
        assertEquals(View.VISIBLE, ad.button_ad_detail.getVisibility());
    }
}
