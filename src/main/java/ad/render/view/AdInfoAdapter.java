package ad.render.view;

import app.ad.listener.AdData;
import app.ad.sdk.core.AdCallbacks;

/**
 * A loaded own-platform feed ad as the feed views see it: texts of the creative, the callback
 * holder (adInfo) and the ad itself (holder.ad).
 */
public class AdInfoAdapter implements AdData {

    /** Show type of a template ad (rendered by the ad itself). */
    public static final int SHOW_TYPE_TEMPLATE = 7;

    public AdCallbacks adInfo;
    public final Holder holder = new Holder();

    public int showType;
    public long playedDuration;
    public long totalDuration;

    public static class Holder {
        public NativeRenderAd ad;
    }

    public AdInfoAdapter(NativeRenderAd ad) {
        holder.ad = ad;
        adInfo = new AdCallbacks();
        ad.listener = adInfo;
    }

    public String getSource() {
        return holder.ad.adData.brandName;
    }

    public String getTitle() {
        return holder.ad.adData.title;
    }

    /** The ad mark image. */
    public String getDescription() {
        return holder.ad.adData.description;
    }

    public long getPlayedDuration() {
        return playedDuration;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public int getShowTypeValue() {
        return showType;
    }
}
