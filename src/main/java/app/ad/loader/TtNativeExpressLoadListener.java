/*
 * Handles template ad results for the stay dialog in two stages: loading, then rendering. A load
 * error, or a null or empty list, calls StayDialog.loadAds with the same rule, listener and
 * fetched ad spreads. Otherwise the listener gets onLoad(null), an interaction listener is set on
 * the first ad, and render() is called. The rendered view goes into the ad container only when
 * rendering succeeds; a render failure also falls back to loadAds.
 */
package app.ad.loader;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.interfaces.MediationAdListener;

import java.util.List;

/**
 * 穿山甲模板广告加载监听
 */
public class TtNativeExpressLoadListener implements TTAdNative.NativeExpressAdListener {
    
    public final StayDialog owner;
    public final AdConfig materialRule;
    public final MediationAdListener adListener;
    public final List fetchedAdSpreads;
    
    public TtNativeExpressLoadListener(StayDialog stayDialog, final AdConfig materialRule, final MediationAdListener adListener, List fetchedAdSpreads) {
        this.owner = stayDialog;
        this.materialRule = materialRule;
        this.adListener = adListener;
        this.fetchedAdSpreads = fetchedAdSpreads;
    }
    
    /**
     * 错误时会触发
     *
     * @param adNum 错误码
     * @param s     desc
     */
    @Override
    public void onError(int adNum, String s) {
        StayDialog.loadAds(owner, materialRule, adListener, fetchedAdSpreads);
        Log.d("RewardAd", "pxError code = " + adNum + "   message = " + s);
    }
    
    /**
     * adData列表
     *
     * @param result datas
     */
    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> result) {
        // A null or empty result is passed on to loadAds.
        if (result == null || result.isEmpty()) {
            StayDialog.loadAds(owner, materialRule, adListener, fetchedAdSpreads);
            return;
        }
        // onLoad is reported once loading succeeds, before rendering. If rendering later fails,
        // loadAds still runs, so the listener can hear onLoad before the next source is tried.
        if (adListener != null) {
            adListener.onLoad(null);
        }
        Log.d("RewardAd", "pxError load " + result.size());
        
        // The listener is set before render() below so that the render result reaches
        // onRenderSuccess or onRenderFail.
        result.get(0).setExpressInteractionListener(
                new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View arg0, int arg1) {
    
                    }
    
                    @Override
                    public void onAdShow(View arg0, int arg1) {
    
                    }
    
                    // On render failure the next ad source is tried through loadAds.
                    @Override
                    public void onRenderFail(View arg0, String arg1, int arg2) {
                        StayDialog.loadAds(owner, materialRule, adListener, fetchedAdSpreads);
    
                    }
    
                    @Override
                    public void onRenderSuccess(View view, float arg1, float arg2) {
                        owner.adContainer.removeAllViews();
                        // Of the ad listeners shown, only this one sets a background resource on
                        // the container.
                        owner.adContainer.setBackgroundResource(R.drawable.bg_circle_10_white);
                        owner.adContainer.addView(result.get(0).getExpressAdView());
                    }
                });
        result.get(0).render();
    }
}
