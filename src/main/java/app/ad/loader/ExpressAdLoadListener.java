/*
 * Receives feed ad results for the stay dialog. A failure, or a list that is null, empty or starts
 * with null, hands the same config, listener and fetched ad spreads back to StayDialog.loadAds to
 * try further. Otherwise only the first ad is bound into a NativeAdCardView, which then replaces
 * the contents of the dialog's ad container on the main thread.
 */
package app.ad.loader;

import android.os.Handler;
import android.os.Looper;

import ad.config.AdErrorWrapper;
import app.ad.listener.AdData;
import app.ad.listener.FeedAdListener;

import com.sylavex.adrender.NativeAdCardView;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.interfaces.MediationAdListener;

import java.util.List;

/**
 * 自广告平台处理
 */

public class ExpressAdLoadListener implements FeedAdListener {
    
    public final StayDialog owner;
    public final AdConfig config;
    public final MediationAdListener listener;
    public final List fetchedAdSpreads;
    
    public ExpressAdLoadListener(StayDialog adLoader, AdConfig config, MediationAdListener listener, List fetchedAdSpreads) {
        this.owner = adLoader;
        this.config = config;
        this.listener = listener;
        this.fetchedAdSpreads = fetchedAdSpreads;
    }
    
    /**
     * 请求失败的回调方法
     */
    @Override
    public void onAdLoaded(AdErrorWrapper adError) {
        // Despite its name, this callback carries an error, so it moves on through loadAds just as
        // an empty result does.
        StayDialog.loadAds(owner, config, listener, fetchedAdSpreads);
    }
    
    /**
     * 广告数据加载完成
     *
     * @param result 广告数据列表
     */
    @Override
    public void onFeedLoaded(List<AdData> result) {
        if (result == null || result.size() <= 0 || result.get(0) == null) {
            StayDialog.loadAds(owner, config, listener, fetchedAdSpreads);
            return;
        }
        NativeAdCardView nativeAdCard = new NativeAdCardView(owner.activity);
        nativeAdCard.bindAd(result.get(0));
    
        // The card view is built on the calling thread, but the container change is posted to the
        // main looper so that it runs on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        // 在主线程中展示广告
        handler.post(new Runnable() {
            @Override
            public void run() {
                owner.adContainer.removeAllViews();
                owner.adContainer.addView(nativeAdCard);
            }
        });
    }
}
