/*
 * Opens a game. show goes through checkPermissionAndOpen, which either calls open directly or
 * first routes through PermissionRequestActivity; open then starts this activity with the game and
 * launch listener as Gson JSON extras. onCreate reads them back, loads the game's H5 URL with
 * JavaScript on, posts a launch event when a listener came, marks the game started and loads an
 * interstitial ad. onDestroy marks the game closed.
 */
package com.cmcm.cmgame.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;

import app.game.sdk.report.GameReporter;
import app.game.sdk.report.GameReporter.GameLaunchListener;
import app.game.sdk.util.HttpClient;
import app.gamesdk.CmGameSdk;
import app.gamesdk.GameLaunchPermissionCallback;
import app.gamesdk.LastPlayManager;
import app.gamesdk.NativeInterstitialAdView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * The game page: the game's H5 URL in a WebView, with a native interstitial ad over it.
 */
public class H5GameActivity extends Activity {
    public static final String PERMISSION = Manifest.permission.READ_PHONE_STATE;

    public GameInfo gameInfo;
    public NativeInterstitialAdView adView;

    public static void show(Context context, GameInfo gameInfo, GameLaunchListener listener) {
        checkPermissionAndOpen(context, gameInfo, listener);
    }

    /**
     * Opens the game at once when the page's permission is granted, else after it was asked for.
     */
    public static void checkPermissionAndOpen(Context context, GameInfo gameInfo, GameLaunchListener listener) {
        if (context.checkSelfPermission(PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            open(context, gameInfo, listener);
        } else {
            // The static callback is how the permission page hands control back; it runs after the
            // user answers, granted or not.
            PermissionRequestActivity.callback = new GameLaunchPermissionCallback(context, gameInfo, listener);
            start(context, new Intent(context, PermissionRequestActivity.class).putExtra("permission", PERMISSION));
        }
    }

    public static void open(Context context, GameInfo gameInfo, GameLaunchListener listener) {
        Gson gson = new Gson();
        // Gson copies the listener's fields into the extra, so onCreate gets a new object with the
        // same values, not the caller's listener.
        start(context, new Intent(context, H5GameActivity.class)
                .putExtra("game", gson.toJson(gameInfo))
                .putExtra("launch", gson.toJson(listener)));
    }

    public static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmgame_sdk_activity_h5_game);
        Gson gson = new Gson();
        gameInfo = gson.fromJson(getIntent().getStringExtra("game"), GameInfo.class);
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(gameInfo.getH5Url());

        // A null listener was written as JSON null and reads back as null, so no launch event is
        // posted.
        GameLaunchListener launch = gson.fromJson(getIntent().getStringExtra("launch"), GameLaunchListener.class);
        if (launch != null) {
            JSONObject obj = GameReporter.EventBuilder.INSTANCE.build("launch", gameInfo.getGameId(), gameInfo.getTypeTagList(),
                    launch.source, launch.theme, launch.version, launch.row, launch.column);
            // Posted with no callback, so the result is not looked at.
            HttpClient.post("https://collector.example/di/xyx_sdk/multi_report", null, RequestBody.create(HttpClient.mediaType, obj.toString()), null);
        }
        // Paired with onGameClose in onDestroy for the same game id.
        LastPlayManager.INSTANCE.onGameStart(gameInfo.getGameId());

        adView = new NativeInterstitialAdView(findViewById(R.id.ad_root));
        adView.gameName = gameInfo.getName();
        // The ad position comes from the interId in the SDK's app config.
        adView.posId = CmGameSdk.appConfig.ttInfo.interId;
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        LastPlayManager.INSTANCE.onGameClose(gameInfo.getGameId(), gameInfo.getName());
        super.onDestroy();
    }
}
