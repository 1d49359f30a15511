/*
 * Holds the SDK's setup values in static fields. imageLoader defaults to
 * app.base.core.AppHolder.loadImage and can be replaced with any ImageLoader. getDeviceId reads
 * through appContext, so that field must be set first.
 */
package app.gamesdk.util;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import app.base.core.AppHolder;
import app.gamesdk.GameListener;
import app.gamesdk.SdkCallback;
import app.gamesdk.SdkContext;

/**
 * What CmGameSdk.initSdk was given, for every part of the SDK.
 */
public class AppContextHolder {
    public static String appId;
    /**
     * Paths that start with a slash are appended directly, so a trailing slash here would double
     * it.
     */
    public static String appHost;
    public static SdkContext sdkContext;
    public static boolean debugMode;
    public static boolean allowMuteGame;
    public static boolean allowQuitGameConfirm;
    public static Context appContext;
    public static SdkCallback sdkCallback;
    public static GameListener gameListener;
    /**
     * A method reference with the same signature as ImageLoader.loadImage.
     */
    public static ImageLoader imageLoader = AppHolder::loadImage;

    public interface ImageLoader {
        void loadImage(Context context, String url, ImageView view, int defaultRes);
    }

    public static String getDeviceId() {
        return DeviceInfo.getXaid(appContext);
    }

    public static void onInteractionDone() {
        Log.d("gamesdk_start", "interaction done");
    }
}
