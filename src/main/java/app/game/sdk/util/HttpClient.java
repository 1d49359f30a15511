/*
 * Wraps one shared OkHttpClient. post sends a request asynchronously, with optional headers and
 * callback, while get fetches a body on the calling thread. Both go through the same client, so
 * they share its connection pool and dispatcher.
 */
package app.game.sdk.util;

import android.util.Log;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient {
    public static final MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
    public static final OkHttpClient client = new OkHttpClient();

    /**
     * Posts off the main thread; with no callback, a failure is only logged.
     */
    public static void post(String url, Map<String, String> headers, RequestBody body, Callback callback) {
        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header replaces any earlier value under the same name, so the map gives at most
                // one value per header.
                builder.header(header.getKey(), header.getValue());
            }
        }
        // The callback's methods run on an OkHttp worker thread, not on the caller's thread.
        client.newCall(builder.build()).enqueue(callback != null ? callback : new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("HttpClient", "post " + url + " failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is never read here, so closing the response is what releases its
                // connection.
                response.close();
            }
        });
    }

    /**
     * Fetches a body on the calling thread; an answer other than 2xx is an IOException.
     */
    public static byte[] get(String url) throws IOException {
        // try-with-resources closes the response on both the thrown and the returned path.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // bytes() reads the whole body into memory, so this suits small payloads such as
            // images and JSON.
            return response.body().bytes();
        }
    }
}
