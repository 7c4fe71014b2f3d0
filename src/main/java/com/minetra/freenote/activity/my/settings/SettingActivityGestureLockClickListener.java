/*
 * Opens GestureLockActivity from settings and logs a "freenote_lock" analytics event. The
 * "gestrue_lock_type" extra tells that screen to set a gesture ("0") or cancel one ("2").
 */
package com.minetra.freenote.activity.my.settings;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class SettingActivityGestureLockClickListener implements View.OnClickListener
{
    final SettingActivity activity;

    SettingActivityGestureLockClickListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, GestureLockActivity.class);
        // The switch is read when the tap happens, so its current on or off state picks the mode.
        if (activity.switchButton.isChecked()) {
            intent.putExtra("gestrue_lock_type", "0");//设置手势时
        } else {
            intent.putExtra("gestrue_lock_type", "2");//取消手势时
        }
        activity.startActivity(intent);
        MobclickAgent.onEvent(activity.getApplicationContext(), "freenote_lock");
    }
}
