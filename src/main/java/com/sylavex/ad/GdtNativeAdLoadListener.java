/*
 * Receives the result of a unified native ad request. An empty result or onNoAD calls
 * NewsDoneDialog.loadAdStatic with the same four values. On success it builds a GdtMaterialView
 * from the first ad on the main thread and places it in the dialog's adFrame.
 */
package com.sylavex.ad;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sylavex.adrender.GdtMaterialView;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.interfaces.MediationAdListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtNativeAdLoadListener implements NativeADUnifiedListener {

    public final NewsDoneDialog adDialog;
    public final MediationAdListener listener;
    public final AdConfig config;
    public final List adList;

    public GdtNativeAdLoadListener(NewsDoneDialog adDialog, MediationAdListener listener, AdConfig config, List list) {
        this.adDialog = adDialog;
        this.listener = listener;
        this.config = config;
        this.adList = list;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        // size() <= 0 treats an empty list like null, and the listener is not told of a load in
        // that case.
        if (ads == null || ads.size() <= 0) {
            NewsDoneDialog.loadAdStatic(adDialog, config, listener, adList);
            return;
        }
        // Posting to the main looper runs the onLoad call, the view creation and the frame change
        // on the UI thread, whichever thread delivers this callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                if (listener != null) {
                    listener.onLoad(null);
                }

                GdtMaterialView materialView = new GdtMaterialView(adDialog.activity);
                // bindAd fills the view first, and applyTitleStyle only recolours the title
                // afterwards.
                materialView.bindAd(ads.get(0));
                materialView.applyTitleStyle();
                adDialog.adFrame.removeAllViews();
                adDialog.adFrame.addView(materialView);
                adDialog.showCloseDelayed();
            }
        });

    }

    @Override
    public void onNoAD(AdError error) {
        // The error code and message are logged before the loadAdStatic call.
        Log.d("NativeAd", "loadgdtAd error code = " + error.getErrorCode() + "msg = " + error.getErrorMsg());
        NewsDoneDialog.loadAdStatic(adDialog, config, listener, adList);
    }
}
