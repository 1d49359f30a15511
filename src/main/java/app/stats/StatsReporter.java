/*
 * Builds one JSON row per report call and posts it to serverUrl. loadFormat fills the shared
 * format map from text, and init stores the key, channel, public fields and listener. report needs
 * both to have run: before init supplies public fields, or for a table no format line names, it
 * sends nothing and returns null. All state is static and shared by every caller.
 */
package app.stats;

import android.app.Application;
import android.content.ContentValues;
import android.util.Log;

import app.game.sdk.util.HttpClient;
import app.stats.listener.ReportListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Sends report rows to serverUrl. The format (one line a table: its name, then its columns) says
 * which columns a table's row carries; every row also carries the public fields given to init.
 */
public class StatsReporter {
    public static String serverUrl;
    public static boolean debug;
    /**
     * Maps each table name to its column names; a later line for the same table replaces the
     * earlier one.
     */
    public static final Map<String, List<String>> format = new HashMap<>();
    public static ContentValues publicFields;
    public static String key;
    public static int channelId;
    public static ReportListener listener;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void loadFormat(InputStream in) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A blank line yields a single empty first word and is skipped below; the line
                // login uid level stores columns uid and level under login.
                List<String> words = Arrays.asList(line.trim().split("\\s+"));
                if (!words.get(0).isEmpty()) {
                    format.put(words.get(0), words.subList(1, words.size()));
                }
            }
        } catch (Exception e) {
            // A read error stops loading, and tables read before it stay in format.
            Log.e("gamesdk_report", "bad report format", e);
        }
    }

    public static void init(Application application, String publicKey, ContentValues fields, int channel,
                            ReportListener reportListener) {
        key = publicKey;
        publicFields = fields;
        channelId = channel;
        listener = reportListener;
    }

    /**
     * A table that the format does not name is not sent.
     */
    public static JSONObject report(String table, Map<String, String> params) {
        List<String> columns = format.get(table);
        if (columns == null || publicFields == null) {
            Log.w("gamesdk_report", "no format for " + table);
            return null;
        }
        // Later puts win: table, key and channel override a public field of the same name, and a
        // listed column overrides all of them. A column missing from params is sent empty, so with
        // columns uid and level and params holding only uid 7, the row has uid 7 and an empty
        // level.
        Map<String, Object> row = new HashMap<>();
        for (String name : publicFields.keySet()) {
            row.put(name, publicFields.get(name));
        }
        row.put("table", table);
        row.put("key", key);
        row.put("channel", channelId);
        for (String column : columns) {
            String value = params.get(column);
            row.put(column, value == null ? "" : value);
        }
        JSONObject json = new JSONObject(row);
        if (debug) {
            Log.d("gamesdk_report", json.toString());
        }
        HttpClient.post(serverUrl, null, RequestBody.create(HttpClient.mediaType, json.toString()), listener);
        return json;
    }
}
