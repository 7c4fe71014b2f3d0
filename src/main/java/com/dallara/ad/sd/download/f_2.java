/*
 * Maps each one- or two-letter static method onto exactly one AdUtils static method, passing its
 * arguments through unchanged and returning that method's result, so none of these methods keeps
 * state or adds checks of its own. Overloads that share a letter differ only in parameter types,
 * and those types alone pick the target: a(Context, String, int) reaches the toast helper while
 * a(Context, boolean) reaches setVip. What happens on null or malformed input is whatever the
 * AdUtils method does.
 */
package com.dallara.ad.sd.download;

import android.app.Activity;
import android.content.Context;

import java.util.Calendar;
import java.util.List;

/**
 * The short names under which the app calls AdUtils' helpers.
 */
public class f_2 {

    /** Centered toast. */
    public static void a(Context context, String str, int duration) {
        AdUtils.showToast(context, str, duration);
    }

    /**
     * Two-argument form; the three-argument overload below goes to a different AdUtils method,
     * which also takes the light-status-bar flag.
     */
    public static void a(Activity activity, boolean actionbar) {
        AdUtils.setStatusBarFullScreen(activity, actionbar);
    }

    public static void a(Activity activity, boolean hasActionBar, boolean lightStatusBar) {
        AdUtils.setFullScreenMode(activity, hasActionBar, lightStatusBar);
    }

    public static void a(Context context, boolean vip) {
        AdUtils.setVip(context, vip);
    }

    public static String a(Calendar calendar) {
        return AdUtils.formatCalendar(calendar);
    }

    public static String a(Context context, long milliseconds) {
        return AdUtils.formatDateTime(context, milliseconds);
    }

    public static void a(int start, int end, List list) {
        AdUtils.reverseRange(start, end, list);
    }

    /**
     * The key and valueHint go to AdUtils together and the result comes back as a plain Object, so
     * the caller must cast it.
     */
    public static Object a(Context context, String key, Object valueHint) {
        return AdUtils.getShareValue(context, key, valueHint);
    }

    public static long b(Context context, String dateStr) {
        return AdUtils.parseTimeMillis(context, dateStr);
    }

    public static String b(Context context, long milliseconds) {
        return AdUtils.formatClock(context, milliseconds);
    }

    public static String b(long mss) {
        return AdUtils.formatDuration(mss);
    }

    /**
     * Counterpart of a(Context, String, Object) above: both pass a key to AdUtils, this one with a
     * value in place of a hint.
     */
    public static void b(Context context, String key, Object value) {
        AdUtils.putShareValue(context, key, value);
    }

    public static void c(Context context, String time) {
        AdUtils.setExpireTime(context, time);
    }

    public static boolean d(Context context) {
        return AdUtils.isVip(context);
    }

    public static String e(String dateTime) {
        return AdUtils.getDay(dateTime);
    }

    public static String f(String dateTime) {
        return AdUtils.getHour(dateTime);
    }

    public static String g(String dateTime) {
        return AdUtils.getMinute(dateTime);
    }

    public static String h(String dateTime) {
        return AdUtils.getMonth(dateTime);
    }

    /**
     * Same letter as h(String) above; the Context parameter alone routes the call to a different
     * AdUtils method.
     */
    public static String h(Context context) {
        return AdUtils.getTimeFormat12_24(context);
    }

    public static String i(String date) {
        return AdUtils.weekdayOf(date);
    }

    public static String j(String dateTime) {
        return AdUtils.getYear(dateTime);
    }
}
