/*
 * Loads one express banner through the ByteDance open ad SDK into a given container. The loaded ad
 * and its rendered view are kept in static fields shared by all calls. loadBanner does nothing
 * unless the "is_open_ad" preference is true. Otherwise it requests an ad; the load callback
 * destroys the previous ad and renders the new one, and the render callback moves the banner view
 * into the container. destroy() releases these static references.
 */
package com.jalbedor.sm_fl.d;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPStaticUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jalbedor.lib.ui.splash.ADConstant;

import java.util.List;

public class CsjBannerLoader {
    private static View bannerView;
    private static TTNativeExpressAd expressAd;
    private static TTNativeExpressAd bannerAd;


    /**
     * bannerAd is set to null after destroy, so a later load callback skips a second destroy.
     * bannerView is only dereferenced here.
     */
    public static void destroy() {
        if (null != bannerView) {
            bannerView = null;
        }
        if (null != expressAd) {
            expressAd.destroy();
        }
        if (null != bannerAd) {
            bannerAd.destroy();
            bannerAd = null;
        }

    }

    public static void loadBanner(Context mContext, ViewGroup container) {
        // Nothing is requested unless SPStaticUtils.getBoolean("is_open_ad") returns true.
        if (!SPStaticUtils.getBoolean("is_open_ad")) {
            return;
        }
        // The slot asks for one ad, with an accepted express view size of 300 by 150 and deep-link
        // support.
        AdSlot bannerSlot = new AdSlot.Builder()
                .setCodeId(ADConstant.CSJ_BANNER_TASK_FINISH_ID) // 广告位ID
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 150)
                .build();

        TTAdSdk.getAdManager().createAdNative(mContext).loadBannerExpressAd(bannerSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("mttad", message + " ");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A banner from an earlier load is destroyed before the new one takes the shared
                // field. The first ad in the list is used because the slot asks for one.
                if (null != bannerAd) {
                    bannerAd.destroy();
                }
                bannerAd = ads.get(0);
                bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }


                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("mttad", "onAdShow ");
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The earlier banner view is detached from whatever parent holds it, so
                        // only the newest rendered banner from this loader stays attached, even
                        // across different containers.
                        if (null != bannerView && bannerView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                        }
                        bannerView = view;
                        container.addView(view);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }
                });
                // Rendering reports back through the listener set above; the view reaches the
                // container only in onRenderSuccess.
                bannerAd.render();
            }

        });
    }
}
