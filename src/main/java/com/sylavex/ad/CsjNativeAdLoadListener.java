/*
 * Handles the result of a native express ad request. On an error, an empty result or a failed
 * render, it calls NewsDoneDialog.loadAdStatic again with the same dialog, config, listener and
 * list. On success it reports onLoad, renders the first ad and puts its view into the dialog's
 * adFrame. The four fields are only read, and they go unchanged into each loadAdStatic call.
 */
package com.sylavex.ad;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.interfaces.MediationAdListener;

import java.util.List;

public class CsjNativeAdLoadListener implements TTAdNative.NativeExpressAdListener {


    public final NewsDoneDialog adDialog;

    public final AdConfig config;

    public final MediationAdListener listener;

    public final List adList;

    public CsjNativeAdLoadListener(NewsDoneDialog adDialog, AdConfig config, MediationAdListener listener, List list) {
        this.adDialog = adDialog;
        this.config = config;
        this.listener = listener;
        this.adList = list;
    }

    @Override
    public void onError(int code, String message) {
        // The request error takes the same loadAdStatic path as an empty result, and the logging
        // runs after that call.
        NewsDoneDialog.loadAdStatic(adDialog, config, listener, adList);
        Log.d("NativeAd", "loadCsjAd error code = " + code + "msg = " + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list moves on to the next source.
        if (ads == null || ads.isEmpty()) {
            NewsDoneDialog.loadAdStatic(adDialog, config, listener, adList);
            return;
        }
        if (listener != null) {
            // onLoad is reported before render is called, so a render failure later still reaches
            // loadAdStatic after the listener was told of a load.
            listener.onLoad(null);
        }
        // Only the first ad in the list is used, both for the interaction listener and for render.
        ads.get(0).setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                NewsDoneDialog.loadAdStatic(adDialog, config, listener, adList);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Clearing the frame first makes the rendered view replace whatever an earlier
                // attempt placed there.
                adDialog.adFrame.removeAllViews();
                adDialog.adFrame.setBackgroundResource(R.drawable.bg_circle_10_white);
                adDialog.adFrame.addView(ads.get(0).getExpressAdView());
                adDialog.showCloseDelayed();
            }
        });
        // showCloseDelayed runs here before render and again on render success, so it runs whether
        // or not rendering succeeds.
        adDialog.showCloseDelayed();
        ads.get(0).render();
    }


}
