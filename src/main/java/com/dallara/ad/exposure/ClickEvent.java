package com.dallara.ad.exposure;

import android.view.View;

import com.dallara.ad.model.AdConfig2;
import com.dallara.ad.model.AdSettings;

import java.util.ArrayList;

public class ClickEvent extends BaseEvent {

    public ClickEvent(View adView, AdConfig2 adInfo,String json) {
        super(adInfo,json);
        // Event id "2". Tracking URLs come from trackClickUrls with macros replaced, or are empty
        // without settings.
        eventId = "2";
        AdSettings settings = adInfo.settings;
        trackUrls = settings == null ? new ArrayList<String>() : settings.replacer.replaceMacrosAll(settings.trackClickUrls);
    }
}
