package ad.render.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dallara.ad.c.model.AdData;
import com.dallara.ad.exposure.ClickEvent;
import com.dallara.ad.exposure.ExposureEvent;
import com.dallara.ad.exposure2.AdDataStore;
import com.dallara.ad.model.AdConfig2;
import com.dallara.ad.model.AdController;

import java.util.List;

/**
 * One loaded own-platform ad: its slot config and creative, rendered by the caller's views.
 * Subclasses (UrlAd, ApiAd) add what a click does.
 */
public class NativeRenderAd extends AdController {

    /** The creative; creative is the same object under the name the banner views use. */
    public AdData adData;
    public AdData creative;

    /** The slot config; the same object as config. */
    public AdConfig2 adInfo;

    /** Exposure/click bookkeeping attached by the renderer. */
    public Object renderer;

    public View container;

    /** Play-time tracking when the ad is shown as a simulated video or splash. */
    public RewardTimer rewardTimer;

    public boolean exposed;

    public NativeRenderAd(AdConfig2 config, AdData data) {
        super(config);
        if (data instanceof com.dallara.ad.core.model.AdMaterial) {
            ((com.dallara.ad.core.model.AdMaterial) data).fill();
        }
        this.adData = data;
        this.creative = data;
        this.adInfo = this.config;
        if (config instanceof com.dallara.ad.core.model.AdSlot) {
            // the parser fills the slot's tracking after copying it: they become its settings and trace
            ((com.dallara.ad.core.model.AdSlot) config).install();
        }
    }

    /**
     * Makes the given views report clicks (ClickListener) and reports the exposure (ExposeTask) once
     * the container is shown, with this ad's show/click bookkeeping as renderer; returns the
     * container to add to the screen.
     */
    public View bindNativeView(ViewGroup adContainer, List<View> clickViews, Object options) {
        this.container = adContainer;
        if (renderer == null) {
            renderer = new AdDataStore(adContainer.getContext(), 4, config);
        }
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(new ClickListener(this));
            }
        }
        adContainer.post(new ExposeTask(this));
        return adContainer;
    }

    /** Template ads render their own view; a native ad has none besides its container. */
    public View getCustomView(Context context) {
        return container;
    }

    public void reportExposure(View view, String extra) {
        if (exposed) {
            return;
        }
        exposed = true;
        if (view != null) {
            new ExposureEvent(view, config, extra).send(view.getContext());
        }
    }

    public void reportContainerExposure(View view, String extra) {
        reportExposure(view, extra);
    }

    public void reportClick(View view, String extra) {
        if (view != null) {
            new ClickEvent(view, config, extra).send(view.getContext());
        }
    }

    /** Download status of the ad's app (0 none, 1 downloading, 4 paused, 8 done, 16 installed). */
    public int getSlotWidth() {
        return adData.slotWidth;
    }

    public int getSlotHeight() {
        return 1;
    }

    /** Download progress of the ad's app, in percent. */
    public int getRefreshInterval() {
        return adData.refreshInterval;
    }

    public int getAppStatus() {
        return getSlotWidth();
    }

    public int getProgress() {
        return getRefreshInterval();
    }

    public int getDownloadStatus() {
        return getAppStatus();
    }

    public int getDownloadProgress() {
        return getProgress();
    }

    public String getAppName() {
        return adData.title;
    }

    public int getInteractionType() {
        return adData.actionType;
    }

    public int getActionType() {
        return adData.actionType;
    }

    /** The ad's platform, sent as "pt" with exposure and click reports. */
    public int release() {
        return adData.platform;
    }

    /** The video to play. */
    public String onLoadFinished() {
        return adData.videoUrl;
    }
}
