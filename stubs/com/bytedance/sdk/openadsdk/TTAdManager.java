// Stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk): ad manager; hands out loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getSDKVersion() {
        return "0";
    }
}
