/*
 * Logs how each report post ended: a failure as a warning with its exception, an answer as a debug
 * line with its status code.
 */
package app.stats.listener;

import android.app.Application;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Hears how each report post ended.
 */
public class ReportListener implements Callback {
    public final Application application;

    public ReportListener(Application application) {
        this.application = application;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.w("gamesdk_report", "report failed: " + e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Log.d("gamesdk_report", "report answered " + response.code());
        // The body is never read; closing releases the response.
        response.close();
    }
}
