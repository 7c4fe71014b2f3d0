package com.dallara.ad.core.log;

import android.util.Log;

import com.dallara.ad.core.SdkConfig;

/** Debug log of the ad SDK; writes only when SdkConfig.DEBUG is on. */
public class AdLog {

    public static final String TAG = "PEXIN_SDK";

    public static void log(String msg) {
        logWithTag(TAG, msg);
    }

    public static void log(String tag, String msg) {
        logWithTag(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        if (SdkConfig.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logRaw(String msg) {
        logWithTag(TAG, msg);
    }
}
