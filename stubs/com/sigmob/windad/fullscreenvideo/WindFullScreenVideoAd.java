// Stand-in for the Sigmob ad SDK (com.sigmob.windad): full-screen video; loadAd answers a load error ("no ad") on the main thread.
package com.sigmob.windad.fullscreenvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;

public class WindFullScreenVideoAd {

    private static final WindFullScreenVideoAd INSTANCE = new WindFullScreenVideoAd();

    private WindFullScreenVideoAdListener listener;

    public static WindFullScreenVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindFullScreenVideoAdListener(WindFullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd(Activity activity, final WindFullScreenAdRequest request) {
        final WindFullScreenVideoAdListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onFullScreenVideoAdLoadError(WindAdError.ERROR_NO_AD, request.getPlacementId());
                }
            });
        }
        return true;
    }

    public boolean isReady(String placementId) {
        return false;
    }

    public boolean show(Activity activity, WindFullScreenAdRequest request) {
        return false;
    }
}
