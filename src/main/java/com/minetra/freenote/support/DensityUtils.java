/*
 * Groups small helpers around a Context: dp-to-pixel rounding, package version and label, process
 * and service lookups, the AppCompat night mode, and typed SharedPreferences reads and writes.
 * Every preference method resolves its file through sp and then reads or writes one key, and each
 * alias delegates to one base method per type and direction. Overloads with the same name are
 * split by the type of their last argument. The only state is the static isNightMode flag.
 */
package com.minetra.freenote.support;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.List;

/**
 * Screen-size conversions, app and process facts, the day/night flag, and SharedPreferences access.
 * Every SharedPreferences method takes (context, file name, key, default or value) and works on
 * context.getSharedPreferences(file, MODE_PRIVATE); the several names of one kind are aliases of
 * the same access, so a value written under one name is read under any other.
 */
public class DensityUtils {

    /** Day/night flag (stored as date_night_mode/isNight), under this one name everywhere. */
    public static boolean isNightMode;

    /** Applies isNightMode to AppCompat. */
    public static void applyDayNightMode() {
        // Reads only the in-memory field, not the stored value, so isNightMode must already hold
        // the wanted mode; AppCompat then applies it to its activities.
        AppCompatDelegate.setDefaultNightMode(isNightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    // ---- sizes

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 is 27.5 + 0.5 = 28.0, giving 28, where a plain cast of 27.5 would give 27.
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    // ---- app and process

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // An unknown package and a null versionName both yield an empty string, so callers
            // never get null from this method.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        // Falls back to an empty string when the package manager gives no label.
        return label == null ? "" : label.toString();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Name of the process this code runs in, or null when it cannot be found. */
    public static String getCurrentProcessName(Context context) {
        // From API 28 the platform names the process directly. An empty answer, or an older
        // release, falls back to scanning the running processes for this pid.
        if (Build.VERSION.SDK_INT >= 28) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        // Reached when there is no ActivityManager, no process list, or no entry with this pid.
        return null;
    }

    /**
     * Same lookup as getCurrentProcessName, null result included.
     */
    public static String c(Context context) {
        return getCurrentProcessName(context);
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Integer.MAX_VALUE puts no limit on how many running services are listed.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Compares the full class name exactly, so a class name without its package never
            // matches.
            if (info.service != null && info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    // ---- SharedPreferences: one storage behind all names

    private static SharedPreferences sp(Context context, String spFileName) {
        // MODE_PRIVATE keeps the file readable only by this app; the file name is used as given,
        // so each caller picks its own file.
        return context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
    }

    // boolean get
    public static boolean getSpBoolean(Context context, String spFileName, String key, boolean def) {
        // def comes back when the key is absent; a key stored as another type makes
        // SharedPreferences throw ClassCastException.
        return sp(context, spFileName).getBoolean(key, def);
    }

    public static boolean a(Context context, String spFileName, String key, boolean def) {
        return getSpBoolean(context, spFileName, key, def);
    }

    public static boolean getPreferenceBoolean(Context context, String spFileName, String key, boolean def) {
        return getSpBoolean(context, spFileName, key, def);
    }

    public static boolean getBoolean(Context context, String spFileName, String key, boolean def) {
        return getSpBoolean(context, spFileName, key, def);
    }

    /**
     * getSpValue also has a String overload, chosen by the type of def: getSpValue(ctx, f, k,
     * false) reads a boolean, while getSpValue(ctx, f, k, "off") reads a string.
     */
    public static boolean getSpValue(Context context, String spFileName, String key, boolean def) {
        return getSpBoolean(context, spFileName, key, def);
    }

    public static boolean getShareValue(Context context, String spFileName, String key, boolean def) {
        return getSpBoolean(context, spFileName, key, def);
    }

    public static boolean getSharedBoolean(Context context, String spFileName, String key, boolean def) {
        return getSpBoolean(context, spFileName, key, def);
    }

    // boolean put
    public static void putSpBoolean(Context context, String spFileName, String key, boolean value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after this call already sees value, but no write error is reported.
        sp(context, spFileName).edit().putBoolean(key, value).apply();
    }

    /**
     * b is overloaded: a boolean value lands here, and an int value goes to the int b below.
     */
    public static void b(Context context, String spFileName, String key, boolean value) {
        putSpBoolean(context, spFileName, key, value);
    }

    public static void putPreferenceBoolean(Context context, String spFileName, String key, boolean value) {
        putSpBoolean(context, spFileName, key, value);
    }

    public static void putBoolean(Context context, String spFileName, String key, boolean value) {
        putSpBoolean(context, spFileName, key, value);
    }

    public static void putSpValue(Context context, String spFileName, String key, boolean value) {
        putSpBoolean(context, spFileName, key, value);
    }

    /**
     * putShareValue also has a String overload, so the type of value decides which method runs.
     */
    public static void putShareValue(Context context, String spFileName, String key, boolean value) {
        putSpBoolean(context, spFileName, key, value);
    }

    public static void putSharedBoolean(Context context, String spFileName, String key, boolean value) {
        putSpBoolean(context, spFileName, key, value);
    }

    public static void setBooleanValue(Context context, String spFileName, String key, boolean value) {
        putSpBoolean(context, spFileName, key, value);
    }

    // String get
    public static String getSpString(Context context, String spFileName, String key, String def) {
        return sp(context, spFileName).getString(key, def);
    }

    public static String getString(Context context, String spFileName, String key, String def) {
        return getSpString(context, spFileName, key, def);
    }

    public static String getSpValue(Context context, String spFileName, String key, String def) {
        return getSpString(context, spFileName, key, def);
    }

    public static String getShareValue(Context context, String spFileName, String key, String def) {
        return getSpString(context, spFileName, key, def);
    }

    public static String getPrefString(Context context, String spFileName, String key, String def) {
        return getSpString(context, spFileName, key, def);
    }

    public static String getStringValue(Context context, String spFileName, String key, String def) {
        return getSpString(context, spFileName, key, def);
    }

    // String put
    public static void putSpString(Context context, String spFileName, String key, String value) {
        // In SharedPreferences, a null value removes the key, so a later read gets def.
        sp(context, spFileName).edit().putString(key, value).apply();
    }

    public static void putString(Context context, String spFileName, String key, String value) {
        putSpString(context, spFileName, key, value);
    }

    public static void putShareValue(Context context, String spFileName, String key, String value) {
        putSpString(context, spFileName, key, value);
    }

    // int get
    public static int getInt(Context context, String spFileName, String key, int def) {
        // As with the other getters, def covers only a missing key; a key written as a boolean or
        // a string throws on this read.
        return sp(context, spFileName).getInt(key, def);
    }

    public static int getPreferenceInteger(Context context, String spFileName, String key, int def) {
        return getInt(context, spFileName, key, def);
    }

    // int put
    public static void putInt(Context context, String spFileName, String key, int value) {
        sp(context, spFileName).edit().putInt(key, value).apply();
    }

    /**
     * An int value selects this b; reading it back needs getInt or getPreferenceInteger, not a
     * boolean getter.
     */
    public static void b(Context context, String spFileName, String key, int value) {
        putInt(context, spFileName, key, value);
    }
}
