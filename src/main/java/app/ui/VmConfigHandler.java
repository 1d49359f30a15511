/*
 * Receives config data from the presenter pipeline. It stores the config in ConfigManager and then
 * applies it, so apply runs with the new config already stored.
 */
package app.ui;

import app.main.config.ConfigManager;
import app.main.mvp.presenter.BasePresenter;

import com.game988.controller.MainActivity;
import com.game988.remote.model.VmConfig;

import io.reactivex.disposables.CompositeDisposable;

public class VmConfigHandler extends BasePresenter {
    @Override
    public void onData(Object o) {
        VmConfig config = (VmConfig) o;
        ConfigManager.setConfig(config);
        config.apply();
    }

    public VmConfigHandler(MainActivity activity, CompositeDisposable disposables) {
        super(disposables);
    }
}
