/*
 * Fetches the backend's /api/config on an io thread, parses it with Gson into a VmConfig and hands
 * it to VmConfigHandler on the main looper. The splash page is set after the stream ends, whether
 * the fetch worked or failed.
 */
package com.game988.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import app.base.core.app.ApplicationHolder;
import app.game.sdk.util.HttpClient;
import app.ui.SplashPage;
import app.ui.VmConfigHandler;

import com.game988.application.App;
import com.game988.remote.model.VmConfig;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;

/**
 * Loads the remote config, then shows the splash page, with or without it.
 */
public class MainActivity extends FragmentActivity {
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationHolder.activity = this;
        String url = App.instance.getBackendUrl() + "/api/config";
        Observable.fromCallable(() -> new Gson().fromJson(new String(HttpClient.get(url), StandardCharsets.UTF_8), VmConfig.class))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post))
                .doAfterTerminate(() -> setContentView(new SplashPage().createView()))
                .subscribe(new VmConfigHandler(this, disposables));
    }

    @Override
    protected void onDestroy() {
        // Disposes the set given to VmConfigHandler.
        disposables.dispose();
        super.onDestroy();
    }
}
