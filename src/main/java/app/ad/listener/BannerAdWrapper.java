package app.ad.listener;

import android.app.Activity;
import android.view.ViewGroup;

import com.dallara.ad.essent.module.banner.BannerController;

import ad.config.AdStateListener;

/** A rotating own-platform banner in container; its events go to callback through AdStateListener. */
public class BannerAdWrapper {

    public BannerController bannerAd;

    public BannerAdWrapper(Activity activity, String code, int interval, ViewGroup container, AdCallback callback) {
        bannerAd = new BannerController(activity, code, interval, container, new AdStateListener(callback));
    }
}
