/*
 * Handles unified native ad results for the stay dialog. No ad, or a null or empty list, calls
 * StayDialog.loadAds with the same config, listener and fetched ad spreads to try further.
 * Otherwise the work is posted to the main thread, where the listener gets onLoad(null) and the
 * first ad, bound into a GdtMaterialView, replaces what the ad container holds.
 */
package app.ad.loader;

import android.os.Handler;
import android.os.Looper;

import com.sylavex.adrender.GdtMaterialView;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.interfaces.MediationAdListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class QqNativeAdLoadListener implements NativeADUnifiedListener {
    
    public final StayDialog owner;
    public final MediationAdListener listener;
    public final AdConfig config;
    public final List fetchedAdSpreads;
    
    public QqNativeAdLoadListener(StayDialog stayDialog, MediationAdListener adListener, AdConfig adConfig, List fetchedAdSpreads) {
        this.owner = stayDialog;
        this.listener = adListener;
        this.config = adConfig;
        this.fetchedAdSpreads = fetchedAdSpreads;
    }
    
    
    /**
     * 成功
     *
     * @param ads 结果
     */
    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        if (ads == null || ads.size() <= 0) {
            StayDialog.loadAds(owner, config, listener, fetchedAdSpreads);
            return;
        }
        
        // The listener notification is inside the posted Runnable as well, so onLoad runs on the
        // main thread, queued after this callback returns.
        Handler handler = new Handler(Looper.getMainLooper());
        // 在主线程中展示广告
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoad(null);
                }
                GdtMaterialView gdtMaterialView = new GdtMaterialView(owner.activity);
                // Only ads.get(0) is used; any further ads in the list are ignored.
                gdtMaterialView.bindAd(ads.get(0));
                gdtMaterialView.applyTitleStyle();
                owner.adContainer.removeAllViews();
                owner.adContainer.addView(gdtMaterialView);
            }
        });
    }
    
    @Override
    public void onNoAD(AdError adError) {
        StayDialog.loadAds(owner, config, listener, fetchedAdSpreads);
    }
}
