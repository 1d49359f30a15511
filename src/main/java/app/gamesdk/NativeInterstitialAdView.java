/*
 * Shows native interstitial ads inside an inflated layout. The constructor finds the ad views and
 * sizes the image to the screen. loadAd builds the ad client and slot once and requests ads. The
 * load listener retries failures and adds successful results to the nativeAds queue. bindNextAd
 * takes the head of that queue, fills the views through bindAd and reports shows and clicks
 * through registerInteraction. When the queue is empty, it requests more ads. bAdLoaded and
 * retryCount are shared across these callbacks.
 */
package app.gamesdk;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.core.AppHolder;
import app.gamesdk.util.AppContextHolder;
import app.gamesdk.util.DeviceInfo;
import app.game.sdk.launch.AdReporter;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;

import java.util.ArrayList;
import java.util.List;

public class NativeInterstitialAdView {
    public ImageView image_view_ad;
    public ImageView icon_ad;
    public TextView ad_title;
    public TextView text_ad;
    public Button button_ad_download;
    public Button button_ad_detail;
    public ImageView old_interaction_ad_logo;


    public TTAdNative ttAdNative;
    public AdSlot adSlot;

    public TTAdNative.NativeAdListener nativeAdListener;
    public TTAdNative.InteractionAdListener interactionListener;

    public String gameName;
    public String gameTag;

    /**
     * True only while an ad from the queue is bound to the views. It is cleared when the queue
     * runs dry or loading finally fails.
     */
    public boolean bAdLoaded = false;
    public List<String> adPriority = new ArrayList<>();

    public ViewGroup parentView;
    public String posId;

    /**
     * Counts retries of the current request. Each new request sets it back to zero.
     */
    public int retryCount = 0;

    public NativeInterstitialAdView(ViewGroup root) {
        this.parentView = root;
        Log.d("gamesdk_InterAD", "mGameName - " + gameName);

        // The list starts empty, so construction always adds the single default entry.
        if (adPriority.isEmpty()) {
            adPriority.add("key_ad_tt");
            Log.d("gamesdk_InterAD", "initAdPriority default ad：key_ad_tt");
        }
        image_view_ad = this.parentView.findViewById(R.id.image_view_ad);
        icon_ad = this.parentView.findViewById(R.id.icon_ad);
        ad_title = this.parentView.findViewById(R.id.ad_title);
        text_ad = this.parentView.findViewById(R.id.text_ad);
        button_ad_download = this.parentView.findViewById(R.id.button_ad_download);
        button_ad_detail = this.parentView.findViewById(R.id.button_ad_detail);
        old_interaction_ad_logo = this.parentView.findViewById(R.id.old_interaction_ad_logo);

        RelativeLayout adCloseClickArea = root.findViewById(R.id.close_button_area);
        adCloseClickArea.setOnClickListener(new CloseClickListener(this));

        // The image height is 0.527 of the screen width. For example, 1080 px gives (int) 569.16 =
        // 569 px.
        int screenWidth = DeviceInfo.getScreenWidth(AppContextHolder.appContext);
        int imageAdHeight = (int) (screenWidth * 0.527);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image_view_ad.getLayoutParams();
        params.height = imageAdHeight;
        image_view_ad.setLayoutParams(params);

        // logo跟随高度变化而变化
        int logoOffset = (int) (imageAdHeight - DeviceInfo.dpToPx(AppContextHolder.appContext, 30.0F));
        RelativeLayout.LayoutParams logoP = (RelativeLayout.LayoutParams) old_interaction_ad_logo.getLayoutParams();
        logoP.topMargin = logoOffset;
        old_interaction_ad_logo.setLayoutParams(logoP);
    }

    /**
     * posId must be assigned before this is called. An empty id returns without loading anything.
     */
    public final void loadAd() {
        if (posId.isEmpty()) {
            return;
        }
        // The client and slot are built only once. If createAdNative throws, ttAdNative stays null
        // and every later load is skipped, but the slot is still built.
        if(ttAdNative == null || adSlot == null){
            try {
                ttAdNative = TTAdSdk.getAdManager().createAdNative(AppContextHolder.appContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            adSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setNativeAdType(2)
                    .setImageAcceptedSize(720, 380)
                    .setRewardName("金币")
                    .setRewardAmount(3)
                    .setAdCount(1)
                    .setUserID("user123")
                    .build();
            Log.d("gamesdk_InterAD", "initAd mTTPosId: " + posId);
        }

        // A new listener is made on each call. Retries reuse it, so they share retryCount.
        nativeAdListener = new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("gamesdk_InterAD", "loadH5Interaction onError - code: " + code + " message: " + message);
                // Retries happen while the count is 0 to 3. For example, the first error retries
                // with the count at 1. The fifth consecutive error finds the count at 4 and
                // reports action 21 with an empty title.
                if (retryCount < 4) {
                    retryCount++;
                    if (ttAdNative != null)
                        ttAdNative.loadNativeAd(adSlot, nativeAdListener);
                } else {
                    // 重试多次仍失败，上报失败
                    bAdLoaded = false;
                    reportAction((byte) 21, "");
                }
            }

            // 广告请求成功了，将广告缓存在内存中
            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                // New ads are added to the end of the queue, and the head is bound right away.
                // Every queued title is logged, including titles from earlier loads.
                if (ads != null && ads.size() > 0) {
                    nativeAds.addAll(ads);
                    for (TTNativeAd ad : nativeAds) {
                        Log.d("gamesdk_InterAD", "loadH5Interaction onNativeAdLoad mTTPosId: " + posId + " size: " + ad.getTitle());
                    }
                    bindNextAd();
                } else {
                    // 没有一起广告可以播
                    bAdLoaded = false;
                }
            }
        };

        if (ttAdNative != null)
            ttAdNative.loadNativeAd(adSlot, nativeAdListener);

        // This runs as soon as the asynchronous request is issued, so each loadAd call starts with
        // a full retry budget.
        retryCount = 0;
    }


    /**
     * A FIFO queue of loaded ads. bindNextAd always consumes index 0.
     */
    public List<TTNativeAd> nativeAds = new ArrayList<>();

    /**
     * Pops and displays the next queued ad. When the queue is empty, it reuses the existing
     * client, slot and listener if all three exist. Otherwise it falls back to loadAd to build
     * them.
     */
    public final void bindNextAd() {
        try {
            if (nativeAds == null || nativeAds.size() <= 0) {
                bAdLoaded = false;
                if (ttAdNative != null && adSlot != null && nativeAdListener != null){
                    ttAdNative.loadNativeAd(adSlot, nativeAdListener);
                    retryCount = 0;
                } else {
                    loadAd();
                }
                return ;
            }

            bAdLoaded = true;
            TTNativeAd ttNativeAd = nativeAds.get(0);
            bindAd(ttNativeAd);
            registerInteraction(ttNativeAd);
            // Removal happens after binding, so if registerInteraction throws, the ad stays at the
            // head of the queue.
            nativeAds.remove(ttNativeAd);
            retryCount = 0;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null ad is ignored. If an icon or image URL is missing or empty, that view keeps whatever
     * it showed before.
     */
    public final void bindAd(TTNativeAd ad) {
        if (ad == null) {
            return;
        }

        try {
            Log.d("gamesdk_InterAD", "bindTouTiaoAd mTTPosId: " + posId);
            if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                AppHolder.loadImage(AppContextHolder.appContext, ad.getIcon().getImageUrl(), icon_ad, 0);
            }

            if (ad.getImageList() != null && ad.getImageList().size() > 0 && !TextUtils.isEmpty(ad.getImageList().get(0).getImageUrl())) {
                AppHolder.loadImage(AppContextHolder.appContext, ad.getImageList().get(0).getImageUrl(), image_view_ad, 0);
            }

            /** 图文信息绑定 */
            text_ad.setText(ad.getDescription());
            ad_title.setText(ad.getTitle());
            old_interaction_ad_logo.setImageBitmap(ad.getAdLogo());

            /** 创意按钮绑定 */
            int interType = ad.getInteractionType();
            // Interaction type 4 shows the download button. Every other type shows the detail
            // button, so exactly one of the two is visible.
            if (interType == 4) {
                button_ad_download.setVisibility(View.VISIBLE);
                button_ad_detail.setVisibility(View.GONE);
            } else {
                button_ad_download.setVisibility(View.GONE);
                button_ad_detail.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void reportAction(byte action) {
        reportAction(action, "");
    }

    public final void reportAction(byte action, String adTitle) {
        // All reports go through AdReporter with fixed labels. gameName is passed in two
        // positions.
        new AdReporter().reportAction(gameName, posId, adTitle, action, "游戏内插屏", gameName, "插屏", "今日头条");
    }

    public boolean hasShown = false;// 防止多次show同一个广告

    /**
     * Resets hasShown so that each newly bound ad gets exactly one show report. The same view list
     * serves as both the click targets and the creative targets.
     */
    public final void registerInteraction(TTNativeAd ad) {
        hasShown = false;
        // 可以被点击的view, 同一列表也作为触发创意广告的view
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(image_view_ad);
        clickViewList.add(button_ad_download);
        clickViewList.add(button_ad_detail);
        clickViewList.add(icon_ad);
        clickViewList.add(ad_title);
        clickViewList.add(text_ad);

        ad.registerViewForInteraction(parentView, clickViewList, clickViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Log.d("gamesdk_InterAD", "onAdClicked");
                String title = ad != null ? ad.getTitle() : "";
                // Plain clicks and creative clicks both report action 2 and then call
                // onInteractionDone.
                reportAction((byte) 2, title);

                AppContextHolder.onInteractionDone();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Log.d("gamesdk_InterAD", "onAdCreativeClick");
                String title = ad != null ? ad.getTitle() : "";
                reportAction((byte) 2, title);

                AppContextHolder.onInteractionDone();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                String title = ad != null ? ad.getTitle() : "";
                // The SDK may call onAdShow more than once for one ad. Only the first call reports
                // action 1.
                if (!hasShown) {
                    hasShown = true;
                    Log.d("gamesdk_InterAD", "onAdShow mTTPosId: " + posId);
                    reportAction((byte) 1, title);

                    AppContextHolder.onInteractionDone();
                } else {
                    Log.d("gamesdk_InterAD", "onAdShow and not report");
                }
            }
        });
    }
}
