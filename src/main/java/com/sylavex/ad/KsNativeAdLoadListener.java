/*
 * Receives a native ad result from the load manager. An error or an empty list calls
 * NewsDoneDialog.loadAdStatic with the same dialog, config, listener and list. A non-empty list
 * reports onLoad and shows the first ad in a KsNativeAdView inside the dialog's adFrame.
 */
package com.sylavex.ad;

import android.util.Log;

import androidx.annotation.Nullable;

import com.sylavex.adrender.KsNativeAdView;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.interfaces.MediationAdListener;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;

public class KsNativeAdLoadListener implements KsLoadManager.NativeAdListener {


    public final MediationAdListener listener;
    public final AdConfig config;
    public final List adList;
    public final NewsDoneDialog adDialog;

    public KsNativeAdLoadListener(NewsDoneDialog adDialog, AdConfig config, MediationAdListener listener, List list) {
        this.adDialog = adDialog;
        this.config = config;
        this.listener = listener;
        this.adList = list;
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        // A null or empty list moves on to the next source without notifying the listener.
        if (list == null || list.isEmpty()) {
            NewsDoneDialog.loadAdStatic(adDialog, config, listener, adList);
            return;
        }
        // No post to the main looper is made here, so the view is created and attached on
        // whichever thread calls onNativeAdLoad.
        if (listener != null) {
            listener.onLoad(null);
        }

        KsNativeAdView ksNativeAdView = new KsNativeAdView(adDialog.activity);
        ksNativeAdView.bind(list.get(0));
        ksNativeAdView.applyTitleStyle();
        // The frame is cleared so that only this ad view stays inside it.
        adDialog.adFrame.removeAllViews();
        adDialog.adFrame.addView(ksNativeAdView);
        adDialog.showCloseDelayed();
    }

    @Override
    public void onError(int p, String msg) {
        // Errors go to the same loadAdStatic call as the empty-list path before being logged.
        NewsDoneDialog.loadAdStatic(adDialog, config, listener, adList);
        Log.d("NativeAd", "loadKsAd error code = " + p + "msg = " + msg);
    }
}
