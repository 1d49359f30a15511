/*
 * Posts appId and key as JSON to appHost plus a path. A successful answer body is stored whole in
 * the SDK's prefs under "account" or "token", and then both static fields are reloaded.
 * GameOnlineCounter.prefsWriter must be set before any of these methods run.
 */
package app.gamesdk.account;

import android.util.Log;

import app.game.sdk.util.HttpClient;
import app.gamesdk.util.AppContextHolder;
import app.gamesdk.util.GameOnlineCounter;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The game account and its token: loaded from the SDK's prefs, requested from appHost and saved again.
 */
public class AccountUtils {
    public static String account;
    public static String token;

    public static void initAccount() {
        account = GameOnlineCounter.prefsWriter.getString("account", null);
    }

    public static void initToken() {
        token = GameOnlineCounter.prefsWriter.getString("token", null);
    }

    public static void requestAccount(String appId, String key) {
        request("/gamesdk/account", "account", appId, key);
    }

    public static void requestToken(String appId, String key) {
        request("/gamesdk/token", "token", appId, key);
    }

    public static void request(String path, String prefKey, String appId, String key) {
        // Map.of rejects null values, so a null appId or key throws NullPointerException before
        // anything is sent.
        String body = new JSONObject(Map.of("appId", appId, "key", key)).toString();
        HttpClient.post(AppContextHolder.appHost + path, null, RequestBody.create(HttpClient.mediaType, body), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on an OkHttp thread; account and token keep their previous values.
                Log.e("gamesdk_account", path + " failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body, so it is read exactly once, before the
                // status check.
                String answer = response.body().string();
                if (!response.isSuccessful()) {
                    // A non-2xx answer takes the same logging path as a network failure, and
                    // nothing is stored.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // apply updates the in-memory prefs at once, so the reloads below already see the
                // new value.
                GameOnlineCounter.prefsWriter.putString(prefKey, answer);
                // Both fields are reloaded, so they match the prefs whichever key was just
                // written.
                initAccount();
                initToken();
            }
        });
    }
}
