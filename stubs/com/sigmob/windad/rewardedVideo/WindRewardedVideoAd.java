// Stand-in for the Sigmob ad SDK (com.sigmob.windad): reward video; loadAd answers a load error ("no ad") on the main thread.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;

public class WindRewardedVideoAd {

    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();

    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd(Activity activity, final WindRewardAdRequest request) {
        final WindRewardedVideoAdListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onVideoAdLoadError(WindAdError.ERROR_NO_AD, request.getPlacementId());
                }
            });
        }
        return true;
    }

    public boolean isReady(String placementId) {
        return false;
    }

    public boolean show(Activity activity, WindRewardAdRequest request) {
        return false;
    }
}
