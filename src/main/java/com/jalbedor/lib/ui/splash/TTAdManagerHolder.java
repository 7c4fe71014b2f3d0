package com.jalbedor.lib.ui.splash;

import android.content.Context;
import android.util.Log;

/**
 * Holds the one-time start of the CSJ (Pangle) ad network with ADConstant.CSJ_APPID. No CSJ SDK is
 * linked into this build, so starting it only records that it was asked for.
 */
public class TTAdManagerHolder {
    private static boolean sInit;

    public static void init(Context context) {
        if (sInit) {
            return;
        }
        sInit = true;
        Log.d("TTAdManagerHolder", "CSJ app id " + ADConstant.CSJ_APPID + " (no CSJ SDK linked)");
    }

    public static boolean isInit() {
        return sInit;
    }
}
