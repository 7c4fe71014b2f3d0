package com.jalbedor.lib.ui.splash;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds the one-time start of the CSJ (Pangle) ad network with ADConstant.CSJ_APPID.
 */
public class TTAdManagerHolder {
    private static boolean sInit;

    public static void init(Context context) {
        if (sInit) {
            return;
        }
        sInit = true;
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(ADConstant.CSJ_APPID).build());
    }

    public static boolean isInit() {
        return sInit;
    }
}
