package app.base.core.app;

import android.app.Activity;
import android.app.Application;

public class ApplicationHolder {
    public static Application application;
    /**
     * The activity in front, which shows pages and dialogs.
     */
    public static Activity activity;
}
