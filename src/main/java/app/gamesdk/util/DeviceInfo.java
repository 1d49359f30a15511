/*
 * Reads facts about the device. The Android ID comes from Settings.Secure, and brand, API level
 * and release come from Build. Screen width and dp scaling come from the display metrics, and
 * system properties are read by reflection.
 */
package app.gamesdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceInfo {
    public static String model;

    public static class OsInfo {
        public String osName;
        public String osVersion;
    }

    public static String getXaid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getSystemProperty(String key, String def) {
        try {
            // SystemProperties is not part of the public SDK, so it is reached by reflection; any
            // failure along the way returns def.
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, key, def);
            return (String) value;
        } catch (Exception e) {
            return def;
        }
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static OsInfo getOsInfo() {
        OsInfo info = new OsInfo();
        // The name is fixed text; only the version comes from the device.
        info.osName = "Android";
        info.osVersion = Build.VERSION.RELEASE;
        return info;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float dpToPx(Context context, float dp) {
        // Multiplies by the display density: 16 dp at density 2.0 gives 32 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
