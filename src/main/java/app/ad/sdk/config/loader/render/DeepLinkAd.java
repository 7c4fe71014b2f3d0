package app.ad.sdk.config.loader.render;

import com.dallara.ad.core.model.AdMaterial;
import com.dallara.ad.core.model.AdSlot;

import ad.render.view.UrlAd;

/** An ad whose click opens its deep link, falling back to the click URL (UrlAd's handling). */
public class DeepLinkAd extends UrlAd {

    public DeepLinkAd(AdSlot slot, AdMaterial material) {
        super(slot, material);
    }
}
