// Stand-in for obfuscated blankj utilcode helpers (com.blankj.utilcode.util.a_2): app/activity info and image helpers, handed on to AppUtils, ActivityUtils, Utils and ImageUtils.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;

public final class a_2 {
    private a_2() {
    }

    /** ActivityUtils.isActivityExistsInStack */
    public static boolean a(Class<? extends Activity> clz) {
        return ActivityUtils.isActivityExistsInStack(clz);
    }

    /** ActivityUtils.startActivity(Class) */
    public static void b(Class<? extends Activity> clz) {
        ActivityUtils.startActivity(clz);
    }

    /** ActivityUtils.startActivity(Intent) */
    public static boolean c(Intent intent) {
        return ActivityUtils.startActivity(intent);
    }

    /** Utils.getApp() */
    public static Application b() {
        return Utils.getApp();
    }

    /** AppUtils.getAppName() */
    public static String c() {
        return AppUtils.getAppName();
    }

    /** AppUtils.getAppPackageName() */
    public static String d() {
        return AppUtils.getAppPackageName();
    }

    /** AppUtils.getAppVersionCode() */
    public static int e() {
        return AppUtils.getAppVersionCode();
    }

    /** AppUtils.getAppVersionName() */
    public static String f() {
        return AppUtils.getAppVersionName();
    }

    /** ActivityUtils.getTopActivity() */
    public static Activity j() {
        return ActivityUtils.getTopActivity();
    }

    /** ImageUtils.compressBySampleSize(bitmap, sampleSize) */
    public static Bitmap a(Bitmap src, int sampleSize) {
        return ImageUtils.compressBySampleSize(src, sampleSize);
    }

    /** ImageUtils.save(bitmap, file, format) */
    public static boolean a(Bitmap src, File file, Bitmap.CompressFormat format) {
        return ImageUtils.save(src, file, format);
    }
}
