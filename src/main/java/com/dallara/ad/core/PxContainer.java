package com.dallara.ad.core;

import android.app.Activity;
import android.widget.FrameLayout;

/** The view a banner's ad views are hosted in. */
public class PxContainer extends FrameLayout {

    public PxContainer(Activity activity) {
        super(activity);
    }
}
