package com.jalbedor.sdk_3;

import android.app.Activity;

/**
 * Entry of the third ad SDK for per-activity ad objects. clear releases what the SDK holds for an
 * activity when it is destroyed; no such SDK is linked into this build, so nothing is held.
 */
public class Hs {
    public static void clear(Activity activity) {
    }
}
