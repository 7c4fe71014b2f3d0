// Stand-in for the Sigmob ad SDK (com.sigmob.windad): reward video; loadAd answers one ad (onVideoAdLoadSuccess) or onVideoAdLoadError when adnet.AdNetworks fails "smb", on the main looper; show runs play start, play end, closed with a complete reward.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

import adnet.AdNetworks;

public class WindRewardedVideoAd {

    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();

    private WindRewardedVideoAdListener listener;
    private final Set<String> ready = new HashSet<>();

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd(Activity activity, final WindRewardAdRequest request) {
        final WindRewardedVideoAdListener target = listener;
        final String id = request.getPlacementId();
        final boolean fail = AdNetworks.failing(AdNetworks.SIGMOB);
        if (!fail) {
            ready.add(id);
        }
        if (target != null) {
            AdNetworks.post(new Runnable() {
                @Override
                public void run() {
                    if (fail) {
                        target.onVideoAdLoadError(WindAdError.ERROR_NO_AD, id);
                    } else {
                        target.onVideoAdLoadSuccess(id);
                    }
                }
            });
        }
        return true;
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    /** Plays the ad loaded for this placement once; false when none is ready. */
    public boolean show(Activity activity, WindRewardAdRequest request) {
        final WindRewardedVideoAdListener target = listener;
        final String id = request.getPlacementId();
        if (!ready.remove(id)) {
            return false;
        }
        if (target != null) {
            AdNetworks.post(new Runnable() {
                @Override
                public void run() {
                    target.onVideoAdPlayStart(id);
                    target.onVideoAdPlayEnd(id);
                    target.onVideoAdClosed(new WindRewardInfo(true), id);
                }
            });
        }
        return true;
    }
}
