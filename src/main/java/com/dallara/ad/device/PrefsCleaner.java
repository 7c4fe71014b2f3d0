/*
 * Runnable that clears every per-weekday preference file except the one for the current day.
 */
package com.dallara.ad.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.d_2;

import base.app.util.text.ColorListUtils;

import java.util.Calendar;

/**
 * 清理除今天以外其它星期的sharedpreference
 */
public final class PrefsCleaner implements Runnable {
    public final Context context;

    public PrefsCleaner(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // i runs 1 to 7, the range of Calendar.DAY_OF_WEEK, where Sunday is 1; each file name is
        // built by ColorListUtils.b from the prefix and i.
        for (int i = 1; i < 8; i++) {
            SharedPreferences settings = context.getSharedPreferences(ColorListUtils.b("pxsd.sp_", i), d_2.b());
            // The current day is read again on each pass, so a run spanning midnight compares
            // later files against the new day.
            if (i != Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
                SharedPreferences.Editor editor = settings.edit();
                editor.clear();
                editor.commit();
            }
        }
    }
}
