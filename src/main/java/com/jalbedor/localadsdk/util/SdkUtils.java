/*
 * Static helpers that read and write strings in private SharedPreferences files and report device
 * and app facts as text. getVersionCode, getVersionName and getDeviceId fall back to empty text
 * rather than null, and getNetworkType falls back to "none".
 */
package com.jalbedor.localadsdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/** SharedPreferences access and device/app facts for the local ad SDK. */
public class SdkUtils {

    /** Extra values the host may send with the ad request. */
    public static String expandDataOne = "";
    public static String expandDataTwo = "";

    /**
     * Reads key from the named private preferences file, giving def when the key is absent.
     */
    public static String getString(Context context, String file, String key, String def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void putString(Context context, String file, String key, String value) {
        // apply updates the in-memory value at once but writes to disk asynchronously, so the
        // method returns before the value is stored.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Gives empty text when the package info cannot be read.
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceId(Context context) {
        // A null ANDROID_ID is mapped to empty text.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** "width*height" in pixels. */
    public static String getResolution(Context context) {
        // Physical pixels of the current display metrics, width first, for example 1080*2340.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** "wifi", "mobile", the type name of another network, or "none". */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and the lack of an active network both end in "none".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // Any other connected type, such as ethernet, is reported by its platform name.
        return info.getTypeName();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flag 0 asks for no extra package data; any exception, not only a missing package,
            // becomes null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
