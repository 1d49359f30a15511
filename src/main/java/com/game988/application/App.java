package com.game988.application;

import android.app.Application;

import app.base.core.app.ApplicationHolder;
import app.gamesdk.CmGameSdk;
import app.rx.RxErrorConsumer;
import app.solremex.GameConfig;

import com.game988.R;

import io.reactivex.plugins.RxJavaPlugins;

public class App extends Application {
    public static App instance;

    /**
     * The page that the splash opens; empty: the game page. The remote config sets it.
     */
    public String webUrl = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ApplicationHolder.application = this;
        RxJavaPlugins.setErrorHandler(new RxErrorConsumer(this));

        GameConfig config = new GameConfig();
        config.setAppId(getString(R.string.cmgame_app_id));
        config.setAppHost(getBackendUrl());
        config.ttInfo.interId = getString(R.string.tt_inter_id);
        config.ttInfo.rewardVideoId = getString(R.string.tt_reward_video_id);
        config.ttInfo.fullVideoId = getString(R.string.tt_full_video_id);
        CmGameSdk.initSdk(this, config, null, false);
        CmGameSdk.initCmGameAccount();
    }

    public String getWebUrl() {
        return webUrl;
    }

    /**
     * The app's backend and the game SDK's host, from the settings.
     */
    public String getBackendUrl() {
        return getString(R.string.backend_url);
    }
}
