/*
 * Reads app and device facts from the Context, its PackageManager and the secure settings; a null
 * label, ANDROID_ID or version name, or a missing package, comes back as an empty string rather
 * than null.
 */
package com.jalbedor.baselibrary.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * Facts about the app and device for the web bridge and reports.
 */
public class AppUtils {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        CharSequence label = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        return label == null ? "" : label.toString();
    }

    /** The device's ANDROID_ID. */
    public static String getDevicedId(Context context) {
        // ANDROID_ID can be absent, so a null lookup becomes "" and report fields stay non-null.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getVersionName(Context context) {
        try {
            // Flags 0 fetches only the basic package record, which is all versionName needs.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app looking up its own package should find it, but the checked exception must be
            // handled, and it yields "".
            return "";
        }
    }
}
