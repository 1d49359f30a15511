/*
 * Shared accent color, an ARGB int parsed once from a hex string.
 */
package app.main.config;

import android.graphics.Color;

public class ThemeColors {
    public static int highlightColor = Color.parseColor("#FF6A00");
}
