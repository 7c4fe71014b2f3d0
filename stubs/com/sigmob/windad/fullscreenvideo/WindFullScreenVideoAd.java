// Stand-in for the Sigmob ad SDK (com.sigmob.windad): full-screen video; loadAd answers one ad (onFullScreenVideoAdLoadSuccess) or a load error when adnet.AdNetworks fails "smb", on the main looper; show runs play start, play end, closed.
package com.sigmob.windad.fullscreenvideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

import adnet.AdNetworks;

public class WindFullScreenVideoAd {

    private static final WindFullScreenVideoAd INSTANCE = new WindFullScreenVideoAd();

    private WindFullScreenVideoAdListener listener;
    private final Set<String> ready = new HashSet<>();

    public static WindFullScreenVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindFullScreenVideoAdListener(WindFullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd(Activity activity, final WindFullScreenAdRequest request) {
        final WindFullScreenVideoAdListener target = listener;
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
                        target.onFullScreenVideoAdLoadError(WindAdError.ERROR_NO_AD, id);
                    } else {
                        target.onFullScreenVideoAdLoadSuccess(id);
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
    public boolean show(Activity activity, WindFullScreenAdRequest request) {
        final WindFullScreenVideoAdListener target = listener;
        final String id = request.getPlacementId();
        if (!ready.remove(id)) {
            return false;
        }
        if (target != null) {
            AdNetworks.post(new Runnable() {
                @Override
                public void run() {
                    target.onFullScreenVideoAdPlayStart(id);
                    target.onFullScreenVideoAdPlayEnd(id);
                    target.onFullScreenVideoAdClosed(id);
                }
            });
        }
        return true;
    }
}
