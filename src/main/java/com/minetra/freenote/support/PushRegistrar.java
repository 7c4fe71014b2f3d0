/*
 * Configures the XGPush SDK with debug logging and additional vendor channels enabled, then
 * registers the device asynchronously. The outcome is only logged: the device token on success,
 * and the error code and message on failure.
 */
package com.minetra.freenote.support;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class PushRegistrar {

    public static void initPush(Context context) {

        XGPushConfig.setHuaweiDebug(true);
        XGPushConfig.enableDebug(context, true);
        XGPushConfig.setMiPushAppId(context, "");
        XGPushConfig.setMiPushAppKey(context, "");
        XGPushConfig.enableOtherPush(context, true);

        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush", "注册成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                // The code and message are joined with no separator, so code 10 with the message
                // timeout logs 10timeout.
                Log.d("TPush", "" + errCode + "" + msg);
            }
        });
    }

}
