package com.jalbedor.localadsdk.view;

import android.content.Context;
import android.widget.FrameLayout;

/** Host view of a local ad. */
public class FeedAdContainer extends FrameLayout {

    public FeedAdContainer(Context context) {
        super(context);
    }
}
