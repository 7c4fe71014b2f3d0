package com.jalbedor.lib.ad;

import android.app.Activity;
import android.util.Log;

/**
 * Interstitial express ads (CSJ, GDT or KS slot ids), limited per day. No interstitial-ad SDK is
 * linked into this build, so nothing is shown.
 */
public class InteractionExpressUtils {
    public static void showExpressAdByDay(Activity activity, int width, int height, boolean limitByDay,
                                          String csjCodeId, String gdtCodeId, long ksCodeId) {
        Log.d("InteractionExpress", "interstitial " + csjCodeId + "/" + gdtCodeId + "/" + ksCodeId + ": no ad SDK linked");
    }
}
