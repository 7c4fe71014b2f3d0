// Stand-in for Tencent TPNS push (XGPushBaseReceiver): the receiver base with the callbacks the app overrides.
// No push arrives by itself; a broadcast sent to the receiver is handed to its callback: action
// com.tencent.android.xg.vip.action.PUSH_MESSAGE is a text message, action ...FEEDBACK a notification
// shown (extra "clicked" false or absent) or clicked (extra "clicked" true); extra "content" fills the result.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String content = intent.getStringExtra("content");
        if (content == null) {
            content = "";
        }
        if ("com.tencent.android.xg.vip.action.PUSH_MESSAGE".equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(content));
        } else if ("com.tencent.android.xg.vip.action.FEEDBACK".equals(intent.getAction())) {
            if (intent.getBooleanExtra("clicked", false)) {
                onNotifactionClickedResult(context, new XGPushClickedResult(content));
            } else {
                onNotifactionShowedResult(context, new XGPushShowedResult(content));
            }
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
