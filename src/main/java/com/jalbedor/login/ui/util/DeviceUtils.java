package com.jalbedor.login.ui.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DeviceUtils {

    private static final long MIN_CLICK_INTERVAL = 1000;
    private static long lastClickTime;

    /**
     * True when the click may go ahead: more than a second after the last allowed one.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * VIP expiry "yyyy/MM/dd HH:mm:ss" shown as "yyyy年MM月dd日"; text in another form is returned
     * unchanged.
     */
    public static String formatDate(String date) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
            SimpleDateFormat out = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            return out.format(in.parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }
}
