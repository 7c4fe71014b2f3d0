package app.ad.sdk.config.loader.render;

import com.dallara.ad.core.model.AdMaterial;
import com.dallara.ad.core.model.AdSlot;

import ad.render.view.ApiAd;

/** An ad whose click downloads its app (ApiAd's download handling). */
public class DownloadAd extends ApiAd {

    public DownloadAd(AdSlot slot, AdMaterial material) {
        super(slot, material);
    }
}
