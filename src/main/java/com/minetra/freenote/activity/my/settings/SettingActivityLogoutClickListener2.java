/*
 * Handles the settings logout row. With a user logged in, it clears the lock-box password and the
 * gesture-lock settings, resets column and index sync modes to 0, marks the app as not logged in,
 * and opens LoginActivity tagged "setting". It then closes settings and shows a toast. With no
 * user logged in, it only opens LoginActivity.
 */
package com.minetra.freenote.activity.my.settings;

import android.content.Intent;
import android.view.View;

import com.dallara.ad.sd.download.AdUtils;
import com.minetra.freenote.activity.login.LoginActivity;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.other.Const;
import com.minetra.freenote.session.UserSession;
import com.minetra.freenote.column.repository.ColumnManager;
import com.minetra.freenote.index.store.NoteIndexManager;

class SettingActivityLogoutClickListener2 implements View.OnClickListener
{
    final SettingActivity activity;

    SettingActivityLogoutClickListener2(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (UserSession.getInstance().isLoggedIn()) {
            DensityUtils.putString(activity, "freenote_config", "lock_box_pwd", "");//执行退出当前登录账户时的缓存数据删除操作。
            // The gesture lock is switched off and its stored password emptied, together with the
            // lock-box password above.
            DensityUtils.putBoolean(activity, "app_data", Const.GESTURE_LOCK_ON_OFF, false);
            DensityUtils.putString(activity, "app_data", Const.GESTURE_LOCK_PASSWORD, "");
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("comefrom", "setting");//通过这个属性来区分不同来源
            ColumnManager.getInstance().setMode(0);
            NoteIndexManager.getInstance().setSyncMode(0);
            activity.startActivity(intent);
            // finish() only asks for the activity to close, so the preference write and toast
            // below still use a live context.
            activity.finish();
            DensityUtils.putBoolean(activity, "freenote_config", "has_logined", false);
            AdUtils.showToast(activity, "退出成功", 0);
        }else {
            // No stored data is touched here and settings is not finished, so it stays on the back
            // stack under the login screen.
            Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
            activity.startActivity(intent);
        }
    }
}
