/*
 * Reads and writes strings in the private cmgamesdk_prefs file.
 */
package app.gamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences.
 */
public class PrefsWriter {
    public final SharedPreferences prefs;

    public PrefsWriter(Context context) {
        prefs = context.getSharedPreferences("cmgamesdk_prefs", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background but updates memory at once, so the next getString
        // sees the value.
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }
}
