/*
 * Applies the remote config: sets the ad SDK's app id before initialising it, and stores webUrl,
 * turning null into empty.
 */
package com.game988.remote.model;

import app.ad.AdSdkHelper;

import com.game988.application.App;

/**
 * The app's remote config.
 */
public class VmConfig {
    public String splashCodeId;
    public String webUrl;
    public String adAppId;

    public void apply() {
        AdSdkHelper.setAppId(adAppId);
        AdSdkHelper.init(App.instance);
        App.instance.webUrl = webUrl == null ? "" : webUrl;
    }
}
