package com.jalbedor.localadsdk.view;

import android.content.Context;
import android.widget.FrameLayout;

/** Host view of a local ad. */
public class IntertitialAdContainer extends FrameLayout {

    public IntertitialAdContainer(Context context) {
        super(context);
    }
}
