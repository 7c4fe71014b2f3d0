package com.dallara.ad.c.report;

import android.view.View;

import com.dallara.ad.exposure.ExposureEvent;
import com.dallara.ad.model.AdConfig2;

/** The exposure event ("3") under the name the platform loader uses. */
public class ExposureReport extends ExposureEvent {

    public ExposureReport(View adView, AdConfig2 adInfo, String json) {
        super(adView, adInfo, json);
    }
}
