/*
 * Opens the app with an optional splash ad. Without a configured code id it goes straight to the
 * next page. Otherwise it reports a request and loads the ad into the container, and
 * SplashLoadListener and SplashInteractionListener call back here to move on. The next page is
 * GamePage when the app has no web URL and SplashWebPage when it has one.
 */
package app.ui;

import android.view.ViewGroup;
import android.widget.ImageView;

import app.base.core.AppHolder;
import app.base.core.app.ApplicationHolder;
import app.base.core.page.BasePage;
import app.base.core.util.ScreenSize;
import app.solremex.GameDataUtils;
import app.ad.AdSdkHelper;
import app.main.config.ConfigManager;
import app.main.ui.game.GamePage;
import app.main.ui.web.SplashWebPage;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.game988.R;
import com.game988.application.App;

public class SplashPage extends BasePage {

    public ViewGroup splashContainer;

    public ImageView splashImage;

    @Override
    public void initPage() {
        splashContainer = (ViewGroup) findViewById(R.id.fl_ad_container);
        splashImage = (ImageView) findViewById(R.id.iv_splash);
        String csSplashCodeId = ConfigManager.getInstance().getSplashCodeId();
        // If no splash code id is configured, nothing is loaded and the page moves on at once.
        if (AppHolder.isEmpty(csSplashCodeId)) {
            navigateNext();
            return;
        }

        GameDataUtils.reportAdEvent("splash", csSplashCodeId, "2-26", "request");
        {
            SplashLoadListener splashListener = new SplashLoadListener(this, csSplashCodeId);

            // 先确保广告管理器已初始化
            AdSdkHelper.setAppId(AdSdkHelper.appId);

            // The slot asks for one ad at the full screen size. 3000 is the load timeout, after
            // which the listener's onTimeout moves on.
            AdSdkHelper.adManager.createAdNative(ApplicationHolder.application.getApplicationContext())
                    .loadSplashAd((new AdSlot.Builder()).setCodeId(csSplashCodeId)
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(ScreenSize.getWidth(), ScreenSize.getHeight())
                            .setAdCount(1).build(), splashListener, 3000);

        }


    }

    /**
     * Replaces this page's content with the next page. The choice depends only on whether
     * App.instance has a web URL.
     */
    public final void navigateNext() {
        BasePage page;
        if (AppHolder.isEmpty(App.instance.getWebUrl())) {
            page = new GamePage();
        } else {
            SplashWebPage webPage = new SplashWebPage();
            page = webPage;
            page.createView();
            webPage.payload = null;
        }
        setContentView(page.createView());
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_page_splash;
    }

    /**
     * Static accessors let the listener classes in this package reach the page's views and
     * navigation.
     */
    public static void navigateNext(SplashPage splashPage) {
        splashPage.navigateNext();
    }

    public static ImageView getSplashImage(SplashPage splashPage) {
        return splashPage.splashImage;
    }

    public static ViewGroup getSplashContainer(SplashPage splashPage) {
        return splashPage.splashContainer;
    }

}
