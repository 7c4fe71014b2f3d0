package com.minetra.freenote.activity;

import android.view.View;

import com.blankj.utilcode.util.DeviceUtils;
import com.sylavex.cooperativestorelib.main.FLSManager;

/**
 * Opens the FLS screen from the welfare button. Every argument except the one from
 * DeviceUtils.getUniqueDeviceId() is an empty string.
 */
class WelfareClickListener implements View.OnClickListener {
    final MainActivity activity;
    WelfareClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        FLSManager.getInstance().launchFLS(activity, "",  "",  "",  "",  DeviceUtils.getUniqueDeviceId(),  "",  "");
    }
}
