package app.ad.listener;

import java.util.List;

import ad.config.AdErrorWrapper;

/** Result of FeedAdLoader.load. */
public interface FeedAdListener {

    void onFeedLoaded(List<AdData> ads);

    /** Loading failed. */
    void onAdLoaded(AdErrorWrapper error);
}
