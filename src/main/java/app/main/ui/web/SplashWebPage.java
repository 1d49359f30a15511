/*
 * Shows a WebView with JavaScript enabled and loads App.instance.getWebUrl() when the page's view
 * is first created.
 */
package app.main.ui.web;

import android.webkit.WebView;

import app.base.core.page.BasePage;

import com.game988.R;
import com.game988.application.App;

public class SplashWebPage extends BasePage {
    public Object payload;

    @Override
    public int getLayoutId() {
        return R.layout.app_page_web;
    }

    @Override
    public void initPage() {
        // initPage runs from createView right after inflation, so the view is already set here.
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(App.instance.getWebUrl());
    }
}
