package app.ad.listener;

import android.app.Activity;

import com.dallara.ad.loader.AdLoadListener;
import com.dallara.ad.loader.AdLoader;
import com.dallara.ad.model.AdController;
import com.dallara.ad.model.AdResult;

import java.util.ArrayList;
import java.util.List;

import ad.config.AdErrorWrapper;
import ad.loader.SimpleAdLoader;
import ad.render.view.AdInfoAdapter;
import ad.render.view.NativeRenderAd;
import ad.render.view.PlatformAdLoader;

/**
 * Feed ads of the own platform ("pj") for a placement, loaded through the ad SDK as its banner is:
 * the slot's sources from the ad server (slot type "4", feed), then an ad request for each API
 * source (type 1) in turn until one answers ads. The listener gets up to count ads as
 * AdInfoAdapter (whose ad reports its exposure and clicks once bound with bindNativeView), or the
 * last error; both on the main thread.
 */
public class FeedAdLoader {

    public final Activity activity;

    public FeedAdLoader(Activity activity) {
        this.activity = activity;
    }

    public void load(String posId, FeedAdListener listener) {
        load(posId, 1, listener);
    }

    public void load(String posId, final int count, final FeedAdListener listener) {
        SimpleAdLoader slotLoader = new SimpleAdLoader(activity, "4", new AdLoadListener() {
            @Override
            public void onLoaded(AdLoader loader) {
                loader.onLoadFinished();
                loadSource(loader.getAds(), 0, count, loader.error, listener);
            }
        });
        slotLoader.loadCount = count;
        slotLoader.load(posId);
    }

    /** Requests the ads of the source at index; a source without ads hands on to the next. */
    private void loadSource(final List<AdController> sources, final int index, final int count, AdResult error,
                            final FeedAdListener listener) {
        if (index >= sources.size()) {
            if (listener != null) {
                listener.onAdLoaded(new AdErrorWrapper(error != null ? error : new AdResult()));
            }
            return;
        }
        // Only API sources are rendered by this SDK's own views.
        if (sources.get(index).config.type != 1) {
            loadSource(sources, index + 1, count, error, listener);
            return;
        }
        new PlatformAdLoader(activity, "4", new AdLoadListener() {
            @Override
            public void onLoaded(AdLoader loader) {
                loader.onLoadFinished();
                List<AdData> ads = new ArrayList<>();
                for (AdController ad : loader.getAds()) {
                    if (ad instanceof NativeRenderAd && ads.size() < count) {
                        ads.add(new AdInfoAdapter((NativeRenderAd) ad));
                    }
                }
                if (ads.isEmpty()) {
                    loadSource(sources, index + 1, count, loader.error, listener);
                } else if (listener != null) {
                    listener.onFeedLoaded(ads);
                }
            }
        }).setResult(sources.get(index));
    }
}
