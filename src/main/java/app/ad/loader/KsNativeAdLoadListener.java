/*
 * Handles native ad results from KsLoadManager for the stay dialog. An error, or a null or empty
 * list, calls StayDialog.loadAds again with the same config, listener and fetched ad spreads so
 * that the next source is tried. A non-empty list sends onLoad(null) to the listener, binds the
 * first ad into a KsNativeAdView and replaces the contents of the dialog's ad container with it.
 */
package app.ad.loader;

import android.util.Log;

import androidx.annotation.Nullable;

import com.sylavex.adrender.KsNativeAdView;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.interfaces.MediationAdListener;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;

/**
 * 快手原生广告加载监听
 */
public class KsNativeAdLoadListener implements KsLoadManager.NativeAdListener {
    
    public final StayDialog owner;
    public final AdConfig config;
    public final MediationAdListener listener;
    public final List fetchedAdSpreads;
    
    public KsNativeAdLoadListener(StayDialog stayDialog, final AdConfig config, final MediationAdListener adListener, List fetchedAdSpreads) {
        this.owner = stayDialog;
        this.config = config;
        this.listener = adListener;
        this.fetchedAdSpreads = fetchedAdSpreads;
    }
    
    /**
     * 错误时会触发
     * 其实就是继续去加载， 广告中的其它广告
     *
     * @param adNum 错误码
     * @param s desc
     */
    @Override
    public void onError(int adNum, String s) {
        StayDialog.loadAds(owner, config, listener, fetchedAdSpreads);
        // The log line runs only after loadAds has returned.
        Log.d("RewardAd", "pxError code = " + adNum + "   message = " + s);
    }
    
    /**
     * adData列表
     *
     * @param result datas
     */
    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> result) {
        // A null or empty result is not shown; it is passed on to loadAds.
        if (result == null || result.isEmpty()) {
            StayDialog.loadAds(owner, config, listener, fetchedAdSpreads);
            return;
        }
        if (result != null && !result.isEmpty()) {
            if (listener != null) {
                listener.onLoad(null);
            }
            Log.d("RewardAd", "pxError load " + result.size());
            // Unlike QqNativeAdLoadListener, the view is built and added directly in this
            // callback, with no post to the main thread; only result.get(0) is shown.
            KsNativeAdView ksNativeAdView = new KsNativeAdView(owner.activity);
            ksNativeAdView.bind(result.get(0));
            ksNativeAdView.applyTitleStyle();
            owner.adContainer.removeAllViews();
            owner.adContainer.addView(ksNativeAdView);
            
        }
    }
}
