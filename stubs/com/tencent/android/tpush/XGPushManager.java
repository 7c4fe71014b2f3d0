// Stand-in for Tencent TPNS push (XGPushManager): no push service is reached; registration answers a failure.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (callback != null) {
            callback.onFail(null, -1, "push service not available");
        }
    }
}
