/*
 * Hides a view so that it gives up its space, and reads the display size in pixels.
 * ApplicationHolder.application must be set before either size getter runs.
 */
package app.base.core.util;

import android.view.View;

import app.base.core.app.ApplicationHolder;

public class ScreenSize {
    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static int getWidth() {
        return ApplicationHolder.application.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return ApplicationHolder.application.getResources().getDisplayMetrics().heightPixels;
    }
}
