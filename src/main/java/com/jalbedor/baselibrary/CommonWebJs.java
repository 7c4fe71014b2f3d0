package com.jalbedor.baselibrary;

import android.app.Activity;

/**
 * Base of the JavaScript bridges of the library's web pages; it keeps the activity that hosts the
 * page (may be null when the bridge finds its activity itself).
 */
public class CommonWebJs {
    protected Activity activity;

    public CommonWebJs(Activity activity) {
        this.activity = activity;
    }
}
