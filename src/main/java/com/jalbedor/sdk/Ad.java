package com.jalbedor.sdk;

import android.app.Activity;

/**
 * Entry of the ad SDK for per-activity ad objects. clear releases what the SDK holds for an
 * activity when it is destroyed; no ad SDK is linked into this build, so nothing is held.
 */
public class Ad {
    public static void clear(Activity activity) {
    }
}
