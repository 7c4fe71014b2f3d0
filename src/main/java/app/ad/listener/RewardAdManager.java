package app.ad.listener;

import android.app.Activity;

import com.dallara.ad.clear.PxVeriticalRewardActivity;
import com.dallara.ad.model.AdActionListener;
import com.dallara.ad.model.AdResponse;

import ad.config.AdErrorWrapper;
import ad.config.InterstitialAdListener;
import app.ads.sdk.listener.RewardAdListener;
import app.reward.RewardAdLoader;
import app.reward.VerticalRewardAd;

/**
 * Reward video of the own platform ("pj") for a placement: loadAd runs the slot's ad sources
 * through RewardAdLoader (codes 40-48 go through ad.config.InterstitialAdListener), showAd opens
 * the reward page for the loaded ad.
 */
public class RewardAdManager {

    public final Activity activity;
    public final String advertId;
    public final AdActionListener actionListener;
    public app.ads.sdk.core.loader.reward.RewardAd rewardAd;
    /** Code 40 arrived and the ad is not shown yet. */
    public boolean loaded;

    public RewardAdManager(Activity activity, String advertId, app.ad.listener.InterstitialAdListener listener) {
        this(activity, advertId, (app.ad.sdk.listener.InterstitialCallback) listener);
    }

    /** The H5 bridge's callbacks, fed from the same codes (48 pays the reward, 41 a load error). */
    public RewardAdManager(Activity activity, String advertId, final RewardAdListener listener) {
        this(activity, advertId, new app.ad.sdk.listener.InterstitialCallback() {
            public void onAdLoaded() { listener.onAdLoaded(); }
            public void onAdShow() { listener.onRewards(); }
            public void onAdExposed() { listener.onAdExposed(); }
            public void onAdFailed(AdErrorWrapper error) { listener.onAdError(error); }
            public void onAdClicked() { listener.onAdClicked(); }
            public void onAdRewarded(AdErrorWrapper error) { listener.onAdFailed(error); }
            public void onAdClosed() { listener.onAdClosed(); }
        });
    }

    private RewardAdManager(Activity activity, String advertId, app.ad.sdk.listener.InterstitialCallback callback) {
        this.activity = activity;
        this.advertId = advertId;
        final InterstitialAdListener codes = new InterstitialAdListener(callback);
        this.actionListener = new AdActionListener() {
            @Override
            public void onResponse(AdResponse response) {
                if (response != null) {
                    loaded = response.code == 40;
                }
                codes.onResponse(response);
            }

            @Override
            public void onNestedAction(AdActionListener listener) {
            }
        };
    }

    public void loadAd() {
        RewardAdLoader loader = new RewardAdLoader(activity, advertId, actionListener);
        rewardAd = loader;
        loader.load();
    }

    /** Opens the reward page once an ad has loaded; the page reads it from VerticalRewardAd. */
    public void showAd() {
        if (!loaded || VerticalRewardAd.InstanceHolder.INSTANCE.offer == null) {
            return;
        }
        loaded = false;
        PxVeriticalRewardActivity.launch(activity);
    }
}
