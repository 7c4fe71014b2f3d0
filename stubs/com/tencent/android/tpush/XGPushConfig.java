// Stand-in for Tencent TPNS push (XGPushConfig): settings are accepted and have no effect.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    public static void setHuaweiDebug(boolean debug) {
    }

    public static void enableDebug(Context context, boolean debug) {
    }

    public static void setMiPushAppId(Context context, String appId) {
    }

    public static void setMiPushAppKey(Context context, String appKey) {
    }

    public static void enableOtherPush(Context context, boolean enable) {
    }
}
