package app.ad.listener;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dallara.ad.model.AdResult;

import ad.config.AdErrorWrapper;

/**
 * Feed ads of the own platform ("pj") for a placement. Slot configs come from the ad server,
 * which this build does not reach yet, so every load answers "no ad" (AdResult's default) on the
 * main thread.
 */
public class FeedAdLoader {

    public final Activity activity;

    public FeedAdLoader(Activity activity) {
        this.activity = activity;
    }

    public void load(String posId, FeedAdListener listener) {
        load(posId, 1, listener);
    }

    public void load(String posId, int count, final FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(new AdErrorWrapper(new AdResult()));
                }
            }
        });
    }
}
