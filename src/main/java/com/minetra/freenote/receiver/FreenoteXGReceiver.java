/*
 * Receives push SDK callbacks. Shown and clicked notifications are each counted as an analytics
 * event. The registration token, the set-tag result and the content of shown notifications go to
 * the log, and the tag-delete, text-message and unregister callbacks do nothing.
 */
package com.minetra.freenote.receiver;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.umeng.analytics.MobclickAgent;

/**
 * 信鸽推送反馈
 */
public class FreenoteXGReceiver extends XGPushBaseReceiver {
    @Override
    public void onDeleteTagResult(Context context, int i, String s) {

    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        // Counts the click as an analytics event and does nothing else.
        MobclickAgent.onEvent(context, "freenote_xg_push_click");
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        Log.d("ZH_FreeNote", "xg tpush : " + xgPushShowedResult.getContent());
        MobclickAgent.onEvent(context, "freenote_xg_push_show");
    }

    @Override
    public void onRegisterResult(Context context, int i, XGPushRegisterResult xgPushRegisterResult) {
        Log.d("ZH_FreeNote", "xg tpush : " + xgPushRegisterResult.getToken());
    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {
        Log.d("ZH_FreeNote", "xg tpush : " + s);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {

    }

    @Override
    public void onUnregisterResult(Context context, int i) {

    }
}
