package com.jalbedor.localadsdk.view;

import android.content.Context;
import android.widget.FrameLayout;

/** Host view of a local ad. */
public class SplashAdContainer extends FrameLayout {

    public SplashAdContainer(Context context) {
        super(context);
    }
}
