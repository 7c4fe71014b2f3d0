/*
 * Receives a feed ad result. An empty list, a null first entry or the error callback calls
 * NewsDoneDialog.loadAdStatic with the same four values. Otherwise it reports onLoad, binds the
 * first AdData to a NativeAdCardView and attaches that card to adFrame on the main looper.
 */
package com.sylavex.ad;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.ad.listener.AdData;
import app.ad.listener.FeedAdListener;
import ad.config.AdErrorWrapper;
import com.sylavex.adrender.NativeAdCardView;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.interfaces.MediationAdListener;

import java.util.List;

public class PjNativeAdLoadListener implements FeedAdListener {


    public final MediationAdListener listener;
    public final AdConfig config;
    public final List adList;
    public final NewsDoneDialog adDialog;

    public PjNativeAdLoadListener(NewsDoneDialog adDialog, AdConfig config, MediationAdListener listener, List list) {
        this.adDialog = adDialog;
        this.config = config;
        this.listener = listener;
        this.adList = list;
    }

    @Override
    public void onFeedLoaded(List<AdData> list) {
        // A null first element is treated like an empty list, since the card binds list.get(0).
        if (list == null || list.size() <= 0 || list.get(0) == null) {
            NewsDoneDialog.loadAdStatic(adDialog, config, listener, adList);
            return;
        }
        if (listener != null) {
            listener.onLoad(null);
        }
        // showCloseDelayed runs once here on the callback thread and again after the card is
        // attached in the posted task.
        adDialog.showCloseDelayed();
        // The card is built and bound on the callback's thread, and only the frame change is
        // posted.
        NativeAdCardView card = new NativeAdCardView(adDialog.activity);
        card.bindAd(list.get(0));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adDialog.adFrame.removeAllViews();
                adDialog.adFrame.addView(card);
                adDialog.showCloseDelayed();
            }
        });
    }

    @Override
    public void onAdLoaded(AdErrorWrapper error) {
        Log.d("NativeAd", "loadPjAd error code = " + error.getErrorCode() + "msg = " + error.error.message);
        NewsDoneDialog.loadAdStatic(adDialog, config, listener, adList);
    }
}
