/*
 * Toggles the app between day and night themes when the settings row is tapped. It flips the
 * shared DensityUtils.isNightMode flag, applies the matching AppCompat default night mode, saves
 * the new value under "isNight" in the "date_night_mode" preferences, and logs an analytics event.
 */
package com.minetra.freenote.activity.my.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.minetra.freenote.support.DensityUtils;
import com.umeng.analytics.MobclickAgent;

class DayModeClickListener implements View.OnClickListener {

    final SettingActivity activity;

    DayModeClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (DensityUtils.isNightMode) {
            // is night mode , switch to day
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            DensityUtils.isNightMode = false;
        } else {
            // is day mode , switch to night
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            DensityUtils.isNightMode = true;
        }
        // This is read after the toggle, so the saved value is the new mode rather than the mode
        // in force when the row was tapped.
        boolean isNight = DensityUtils.isNightMode;
        Context context = activity;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("date_night_mode",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("isNight", isNight);
            edit.apply();
        }
        MobclickAgent.onEvent(activity, "freenote_day_mode");
    }
}
