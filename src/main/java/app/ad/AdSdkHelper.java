/*
 * Sets up the ad SDK and keeps its app id and ad manager in shared static fields. init reads appId
 * when it is called, so a later setAppId call does not change a configuration that has already
 * been built. setAppId also fetches the ad manager the first time it runs, and splash loading
 * depends on that.
 */
package app.ad;

import android.content.Context;

import app.base.core.AppHolder;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.game988.R;

public class AdSdkHelper {

    public static String appId = "YOUR_APP_ID";

    public static TTAdManager adManager ;

    public static void init(Context context){

        // sdk init
        TTAdSdk.init(context,   new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(context.getString(R.string.app_name))
                .titleBarTheme(0)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .build());

    }

    public static void setAppId(String mediaId) {
        if (adManager == null)
            adManager = TTAdSdk.getAdManager();
        // If the id fails the isNotEmpty check, the previous appId stays in place.
        if (AppHolder.isNotEmpty(mediaId)) {
            appId = mediaId;
        }
    }

}
