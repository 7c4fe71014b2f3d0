// Stand-in for obfuscated blankj utilcode helpers (com.blankj.utilcode.util.d_2), written from the callers: logging, meta-data,
// preferences mode, network status, assets, intents and reflection, using utilcodex where it helps; the ad-click report answers
// plainly (nothing is fetched); a link ad's click opens its landing page in the SDK's page, an ad download goes to the SDK's
// DownloadService.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dallara.ad.clear.H5Activity;
import com.dallara.ad.core.Encryptor;
import com.dallara.ad.model.AdController;

import ad.render.view.NativeRenderAd;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class d_2 {
    private d_2() {
    }

    /** Debug log through LogUtils.d, which takes its tag and head from this frame (so callers keep this call). */
    public static void a(String msg) {
        LogUtils.d(msg);
    }

    /** The app's meta-data value for the key as a String, "" when absent. */
    public static String f(String key) {
        try {
            Context context = Utils.getApp();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** Mode for getSharedPreferences. */
    public static int b() {
        return Context.MODE_PRIVATE;
    }

    /** Name of the preferences file with the ad request/show counters. */
    public static String c_5() {
        return "pxsd_count.sp";
    }

    /** Network status: 0 none/unknown, 1 wifi or ethernet, 2 2G, 3 3G, 4 4G, 5 5G. */
    public static int d(Context context) {
        try {
            switch (NetworkUtils.getNetworkType()) {
                case NETWORK_ETHERNET:
                case NETWORK_WIFI:
                    return 1;
                case NETWORK_2G:
                    return 2;
                case NETWORK_3G:
                    return 3;
                case NETWORK_4G:
                    return 4;
                case NETWORK_5G:
                    return 5;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /** A static field of the app's BuildConfig read by reflection, null when missing. */
    public static Object a_7(String fieldName) {
        try {
            Class<?> clz = Class.forName(Utils.getApp().getPackageName() + ".BuildConfig");
            Field field = clz.getField(fieldName);
            return field.get(null);
        } catch (Throwable t) {
            return null;
        }
    }

    /** Name of a local file. */
    public static String d_7(String name) {
        return name;
    }

    /** URL of the event endpoint for a signed query (same as Encryptor.encrypt). */
    public static String d(Context context, String query) {
        return new Encryptor(context).encrypt(query);
    }

    /** Invokes a static (target null) or instance method by reflection; null when the class or method is missing or fails. */
    public static Object a(String className, Object target, String methodName, Class<?>[] types, Object... args) {
        try {
            Class<?> clz = Class.forName(className);
            Method method = clz.getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Throwable t) {
            return null;
        }
    }

    /** A bitmap from the app's assets, null when missing. */
    public static Bitmap a(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether some activity can handle the intent. */
    public static boolean a(Context context, Intent intent) {
        try {
            return context != null && intent != null && !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    /** A link ad's click: its click URL (the landing page) opens in the ad SDK's page, H5Activity. */
    public static void a(Context context, NativeRenderAd ad) {
        JSONObject json = new JSONObject();
        try {
            json.put("url", ad.adData.clickUrl);
        } catch (JSONException ignored) {
        }
        context.startActivity(new Intent(context, H5Activity.class).putExtra("type", "h5")
                .putExtra("json", json.toString()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Ad click handling: nothing is reported; the extra for a download is empty. */
    public static String a(Context context, AdController controller) {
        return "";
    }

    /** Ad download start (info is a com.dallara.ad.sd.dl.model.DownloadInfo2): handed to the SDK's DownloadService. */
    public static void a(Context context, Object info, String report) {
        com.dallara.ad.sd.download.DownloadService.startDownload(context, (com.dallara.ad.sd.dl.model.DownloadInfo2) info);
    }
}
