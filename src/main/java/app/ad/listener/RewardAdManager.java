package app.ad.listener;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dallara.ad.model.AdResponse;

import ad.config.InterstitialAdListener;
import app.ads.sdk.listener.RewardAdListener;

/**
 * Reward video of the own platform ("pj") for a placement. Results go through
 * ad.config.InterstitialAdListener (codes 40-48). Slot configs come from the ad server, which this
 * build does not reach yet, so loadAd answers a load error (code 41, "no ad") on the main thread.
 */
public class RewardAdManager {

    /** Response code of a failed load. */
    public static final int CODE_LOAD_ERROR = 41;

    public final Activity activity;
    public final String advertId;
    public final InterstitialAdListener actionListener;
    public RewardAdListener rewardListener;
    public app.ads.sdk.core.loader.reward.RewardAd rewardAd;

    public RewardAdManager(Activity activity, String advertId, app.ad.listener.InterstitialAdListener listener) {
        this.activity = activity;
        this.advertId = advertId;
        this.actionListener = new InterstitialAdListener(listener);
    }

    public RewardAdManager(Activity activity, String advertId, RewardAdListener listener) {
        this.activity = activity;
        this.advertId = advertId;
        this.rewardListener = listener;
        this.actionListener = new InterstitialAdListener(null);
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdResponse response = new AdResponse();
                response.code = CODE_LOAD_ERROR;
                actionListener.onResponse(response);
                if (rewardListener != null) {
                    rewardListener.onAdFailed(new ad.config.AdErrorWrapper(response.result));
                }
            }
        });
    }

    /** Nothing was loaded, so there is nothing to show. */
    public void showAd() {
    }
}
