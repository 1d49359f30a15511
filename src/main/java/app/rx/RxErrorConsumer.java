/*
 * Logs RxJava errors through ErrorLogger, using the throwable's message or fixed text when the
 * value is null. Non-Throwable values fail at the cast.
 */
package app.rx;

import app.base.core.util.ErrorLogger;

import com.game988.application.App;

import io.reactivex.functions.Consumer;

public class RxErrorConsumer implements Consumer<Object> {
    @Override
    public void accept(Object o) {
        Throwable e = (Throwable) o;
        ErrorLogger.logFormat(ErrorLogger.DEFAULT, "RxJava-ErrorHandler", e!=null?e.getMessage():"subscriber error");
    }

    public RxErrorConsumer(App app) {}
}
