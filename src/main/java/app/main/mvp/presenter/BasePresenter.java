/*
 * Base for RxJava observers: subclasses only implement onData, errors are logged and completion
 * does nothing.
 */
package app.main.mvp.presenter;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Hands each item of a request to onData; its subscription goes into the owner's disposables.
 */
public abstract class BasePresenter implements Observer<Object> {
    public final CompositeDisposable disposables;

    public BasePresenter(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    public abstract void onData(Object o);

    @Override
    public void onSubscribe(Disposable d) {
        // Adding to the owner's CompositeDisposable lets the owner cancel all its requests at once
        // by clearing it.
        disposables.add(d);
    }

    @Override
    public void onNext(Object o) {
        onData(o);
    }

    @Override
    public void onError(Throwable e) {
        // After an error the stream ends, so onData is not called again.
        Log.e("BasePresenter", "request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
