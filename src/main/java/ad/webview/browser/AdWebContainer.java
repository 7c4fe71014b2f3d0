/*
 * Adds a bottom-aligned ad area and an AdJsBridge to the plain web container. initViews, called
 * from the base constructor, creates the layout and the bridge. handleIntent loads the page, then
 * exposes a JsAdBridge linked to that bridge. onDestroy first tears down the WebView through the
 * base class. It then releases the banner controller's handler, loaders and banners, and clears
 * the bridge's queued messages.
 */
package ad.webview.browser;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.ads.sdk.core.loader.reward.RewardAd;
import app.ad.listener.RewardAdManager;

import com.dallara.ad.essent.module.banner.BannerController;

public class AdWebContainer extends WebContainer {

    /**
     * Must stay without an initializer: initViews assigns this during the base constructor, before
     * this class's field initializers run, and an initializer would reset it.
     */
    public AdJsBridge adBridge;

    /**
     * Same constraint as adBridge: it is set from initViews during the base constructor.
     */
    public RelativeLayout adLayout;

    public AdWebContainer(final Activity activity) {
        super(activity);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // adLayout and webView are already built, because initViews ran inside the constructor.
        JsAdBridge jsBridge = new JsAdBridge(activity, adLayout, webView);
        // the page's calls drive adBridge, the bridge onDestroy releases
        jsBridge.adController = adBridge;
        // Page scripts reach this object as window.device.
        webView.addJavascriptInterface(jsBridge, "device");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initViews() {
        super.initViews();
        Activity act = activity;

        // 创建广告区容器
        adLayout = new android.widget.RelativeLayout(act);
        // Full width and content height, pinned to the bottom of rootView, so banners sit over the
        // lower edge of the page.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adLayout.setLayoutParams(params);
        rootView.addView(adLayout);

        if (adBridge == null) {
            adBridge = new AdJsBridge(act, adLayout, webView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first and destroys the WebView. The ad cleanup below only touches
        // the bridge and the controller.
        super.onDestroy();
        if (adBridge != null) {
            // 释放横幅广告
            if (adBridge.bannerLoader != null) {
                BannerController ctrl = adBridge.bannerLoader.bannerAd;
                if (ctrl != null) {
                    if (ctrl.handler != null) {
                        // Drops every pending message on the banner handler, including the 1401
                        // timer that message 5 posts.
                        ctrl.handler.removeCallbacksAndMessages(null);
                    }
                    if (ctrl.adResponse != null) {
                        ctrl.adResponse.release();
                    }
                    com.dallara.ad.model.AdLoader current = ctrl.currentBanner;
                    if (current != null) {
                        current.destroy();
                        ctrl.currentBanner = null;
                    }
                    // The banner on screen is destroyed above, and here each cached banner loader
                    // is destroyed as well.
                    for (Object key : ctrl.bannerMap.keySet()) {
                        com.dallara.ad.model.AdLoader loader = ctrl.bannerMap.get(key);
                        if (loader != null) {
                            loader.destroy();
                        }
                    }
                }
            }
            RewardAdManager rewardLoader = adBridge.rewardLoader;
            if (rewardLoader != null) {
                RewardAd rewardAd = rewardLoader.rewardAd;
            }
            if (adBridge.messageHandler != null) {
                // Clears any queued message 3 or 5, so none runs after destruction.
                adBridge.messageHandler.removeCallbacksAndMessages(null);
            }
        }
    }

}
