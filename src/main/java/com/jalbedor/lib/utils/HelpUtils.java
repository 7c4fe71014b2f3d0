/*
 * The short overload forwards to the full one with an empty report tag and no show listener.
 * Loading runs as a chain of SDK callbacks: the load answer triggers render, and only a successful
 * render places the view in the container. Errors at either step are only logged, so the container
 * keeps whatever it already held.
 */
package com.jalbedor.lib.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Native express (feed) ads into a container: one CSJ express ad of the given slot is loaded, rendered and, once
 * rendered, put into the container (which is emptied first); adShow hears when it is shown.
 */
public class HelpUtils {
    public interface ADShow {
        void onADShow();
    }

    public static void loadExpressAd(Activity activity, String codeId, ViewGroup container, int width, int height) {
        // The empty tag appears only in error log lines.
        loadExpressAd(activity, codeId, container, width, height, "", null);
    }

    public static void loadExpressAd(Activity activity, String codeId, ViewGroup container, int width, int height, String reportTag, ADShow adShow) {
        // Exactly one ad is requested, with width and height passed through as the express view's
        // accepted size.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load leaves the container as it was and calls no listener.
                Log.d("HelpUtils", "express ad " + codeId + " (" + reportTag + "): " + code + " " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result is treated like no ad: nothing changes.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // Only the first ad is used, matching the count of 1 set on the slot.
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // The listener is optional; the short overload passes null.
                        if (adShow != null) {
                            adShow.onADShow();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.d("HelpUtils", "express ad " + codeId + " render failed: " + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float w, float h) {
                        // Clearing first means a repeated load into the same container replaces
                        // the earlier ad instead of stacking them.
                        container.removeAllViews();
                        container.addView(view);
                    }
                });
                // Without this call onRenderSuccess never fires and the view never reaches the
                // container.
                ad.render();
            }
        });
    }
}
