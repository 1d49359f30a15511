/*
 * Robolectric tests of start-up: the SDK setup and RxJava error hook, then where MainActivity goes
 * after its config reply, which is a splash ad, the game tabs or a web page. Each route test gives
 * startMain a status and a JSON body, polls with await, and checks ad_event rows by their action.
 */
package com.game988;

import android.webkit.WebView;
import android.widget.ImageView;

import app.base.core.app.ApplicationHolder;
import app.gamesdk.CmGameSdk;
import app.main.config.ConfigManager;
import app.ui.SplashLoadListener;
import app.ui.SplashPage;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cmcm.cmgame.GameTabsClassifyView;
import com.game988.application.App;
import com.game988.controller.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import android.view.View;
import android.view.ViewGroup;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {
    @Test
    public void appStartsTheSdkAndLogsRxErrors() {
        App app = App.instance;
        assertSame(app, ApplicationHolder.application);
        assertTrue(CmGameSdk.initialized);
        assertEquals(app.getBackendUrl(), CmGameSdk.appConfig.appHost);
        assertEquals(app.getString(R.string.cmgame_app_id), CmGameSdk.appConfig.appId);
        assertEquals(app.getString(R.string.tt_inter_id), CmGameSdk.appConfig.ttInfo.interId);

        // The error should reach the app's handler, which logs its message; get(0) relies on it
        // being the first log under that tag.
        RxJavaPlugins.onError(new IllegalStateException("lost"));
        assertEquals("lost", ShadowLog.getLogsForTag("RxJava-ErrorHandler").get(0).msg);
    }

    @Test
    public void configAppliedThenSplashAdUntilTimeOver() throws Exception {
        // A non-empty splash code and an empty webUrl should route to the splash ad.
        MainActivity activity = startMain(200, "{\"splashCodeId\":\"887\",\"webUrl\":\"\",\"adAppId\":\"5001\"}");
        assertEquals("887", ConfigManager.getInstance().getSplashCodeId());
        assertEquals("5001", TTAdSdk.config.appId);
        ViewGroup ads = activity.findViewById(R.id.fl_ad_container);
        // The ad stub posts its splash view to the main looper, so wait until the container holds
        // exactly that one child.
        await(() -> ads.getChildCount() == 1);
        assertEquals(View.GONE, ((ImageView) activity.findViewById(R.id.iv_splash)).getVisibility());

        // Idling 3 s runs the stub splash's onAdTimeOver, posted 3000 ms later, which should leave
        // the splash for the game tabs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(page(activity) instanceof GameTabsClassifyView);
        assertTrue(actions(rows("ad_event", 3)).containsAll(List.of("request", "exposure", "timeover")));
    }

    @Test
    public void failedConfigKeepsDefaultsAndSkipsTheAd() throws Exception {
        // A 500 with no body: the config keeps its null splash code and empty web URL, and no ad
        // is requested.
        MainActivity activity = startMain(500, "");
        await(() -> page(activity) instanceof GameTabsClassifyView);
        assertNull(ConfigManager.getInstance().getSplashCodeId());
        assertEquals("", App.instance.getWebUrl());
        Thread.sleep(100);
        assertTrue(rows("ad_event", 0).isEmpty());
    }

    @Test
    public void webUrlLeadsToTheWebPage() throws Exception {
        MainActivity activity = startMain(200, "{\"splashCodeId\":\"\",\"webUrl\":\"https://web.example/home\"}");
        await(() -> page(activity) instanceof WebView);
        assertEquals("https://web.example/home", shadowOf((WebView) page(activity)).getLastLoadedUrl());
    }

    @Test
    public void splashErrorReportsAndLeaves() throws Exception {
        // The stub ad SDK errors only on an empty code id, so the error is driven by hand through
        // a fresh SplashPage and its listener.
        MainActivity activity = startMain(200, "{\"splashCodeId\":\"887\"}");
        SplashPage splash = new SplashPage();
        activity.setContentView(splash.createView());
        new SplashLoadListener(splash, "887").onError(1, "no ad");
        await(() -> page(activity) instanceof GameTabsClassifyView);
        assertTrue(actions(rows("ad_event", 4)).contains("error"));
    }

    /**
     * Collects each row's action in order; a row without one makes getString throw JSONException.
     */
    public static List<String> actions(List<JSONObject> rows) throws Exception {
        List<String> actions = new ArrayList<>();
        for (JSONObject row : rows) {
            actions.add(row.getString("action"));
        }
        return actions;
    }
}
