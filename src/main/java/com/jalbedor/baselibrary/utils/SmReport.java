/*
 * Sends analytics messages to a reporting endpoint and keeps failed ones in an MMKV store so they
 * can be sent again. Each send builds a fresh API service whose response converter ignores the
 * body, and its callbacks update static connectivity state. The two-argument report call flushes
 * the store after a success only when its flag is true. Its failures re-store the message, and
 * connection errors mark the network as down and fire the pending one-shot callback. The
 * three-argument report call is a separate channel: it is gated by a stored preference and ignores
 * failures.
 */
package com.jalbedor.baselibrary.utils;

import android.accounts.NetworkErrorException;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.jalbedor.baselibrary.api.APIService;
import com.jalbedor.baselibrary.bean.ApiResult;
import com.tencent.mmkv.MMKV;
import com.xuexiang.xui.R$color;
import com.xuexiang.xui.R$drawable;

import h.b_2;
import h.d_2;
import h.e_2;
import h.o;
import h.p;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.Nullable;

public class SmReport {
    public static String REPORT_TYPE_SHOW = "显示";
    public static String REPORT_TYPE_CLICK = "点击";
    public static String REPORT_TYPE_QUIT_HOME = "Home键退后台";
    public static String REPORT_TYPE_QUIT_RECENT = "Recent键退后台";
    public static String REPORT_TYPE_QUIT_BACK = "返回键";
    public static String REPORT_TYPE_QUIT = "退出";

    private static final String URL_API_REPORT = "te/tk/";

    private static boolean showNetErr;

    /**
     * Store for unsent messages, keyed by the millisecond time each was saved; each instance opens
     * the same "logCache" ID, so all instances share the pending messages.
     */
    private MMKV logCache = MMKV.mmkvWithID("logCache");
    /**
     * Starts true, is set false by a connection-type failure and back to true by any successful
     * report; showNetWorkErr shows nothing while it is true.
     */
    private static boolean userNetWork = true;

    /**
     * One-shot hook: run and cleared on the first connection-type failure, and cleared without
     * running on any success.
     */
    public static Runnable netWorkRun;

    /**
     * Converter factory that answers every response type with NullStringConverter, so the response
     * body content is never parsed.
     */
    private class Factory extends e_2.a_2 {

        @Nullable
        @Override
        public e_2<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, p retrofit) {
            return new NullStringConverter();
        }

        public class NullStringConverter implements e_2<ResponseBody, String> {

            @Nullable
            @Override
            public String convert(ResponseBody value) {
                return "";
            }
        }
    }

    /**
     * Resends every stored message with the flag false, so a successful resend does not start
     * another flush pass.
     */
    private void reportRetry() {
        String[] keys = logCache.allKeys();
        if (keys == null) return;
        for (String key : keys) {
            String msg = logCache.getString(key, null);
            // The entry is removed before resending; if the resend fails, onFailure stores it
            // again under a new time key instead of keeping the old one.
            logCache.remove(key);
            if (!TextUtils.isEmpty(msg)){
                report(msg, false);
                Log.d("report_cache", msg);
            }
        }
    }

    /**
     * Stores a failed message, first stamping it once with its failure time so that resending does
     * not stamp it again.
     */
    private void saveReportCache(String msg) {
        String now = String.valueOf(System.currentTimeMillis());
        // For example, "abc" becomes abc={"api_timeout":"<time as yyyy_MM_dd_HH_mm_ss>"}; a
        // message already holding that key is stored unchanged.
        if (!msg.contains("api_timeout\":")) {
            HashMap<String, Object> map = new HashMap<>();
            SimpleDateFormat dateFormat = TimeUtils.getSafeDateFormat("yyyy_MM_dd_HH_mm_ss");
            if (dateFormat == null) {
                throw new NullPointerException("Argument 'format' of type DateFormat (#0 out of 1, zero-based) is marked by @androidx.annotation.NonNull but got null for it");
            }
            map.put("api_timeout", TimeUtils.millis2String(System.currentTimeMillis(), dateFormat));
            msg = msg + "=" + GsonUtils.toJson(map);
        }
        // Two failures in the same millisecond share a key, and the later one overwrites the
        // earlier.
        logCache.encode(now, msg);
    }

    /**
     * Shows at most one error toast per 10-second window, and only while the last report failed
     * with a connection-type error.
     */
    public static void showNetWorkErr() {
        if (userNetWork) {
            return;
        }
        if (showNetErr) {
            return;
        }
        showNetErr = true;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread because a success callback may have restored the
                // flag after the toast was queued.
                if (SmReport.userNetWork) {
                    return;
                }
                Application application = Utils.getApp();
                Toast toast = com.xuexiang.xui.widget.c.a_2.a(application, "网络连接异常，避免数据丢失请检查网络设置", AppCompatResources.getDrawable(application, R$drawable.xtoast_ic_clear_white_24dp), ContextCompat.getColor(application, R$color.toast_error_color), ContextCompat.getColor(application, R$color.toast_default_text_color), 0, true, true);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        // Clears the debounce flag 10000 ms later, so a call in between returns early.
        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showNetErr = false;
            }
        }, 10000);
    }

    /**
     * Sends one message with device ID, app version name, package name, manufacturer and model.
     * The flag decides whether a success also flushes the stored messages. Exceptions thrown while
     * building the request are only printed, and the message is then neither sent nor stored.
     */
    public void report(final String finalMsg, final boolean report) {
        try {
            p.b_2 api = new p.b_2();
            api.a(AdServerConfig.url() + URL_API_REPORT);
            api.a(new Factory());
            APIService service = api.a().a(APIService.class);
            String deviceId = DeviceUtils.getUniqueDeviceId();
            String appName = AppUtils.getAppVersionName();
            String appVersion = AppUtils.getAppPackageName();
            String brand = android.os.Build.MANUFACTURER;
            String type = android.os.Build.MODEL;
            // All whitespace is removed, e.g. "Pixel 7 Pro" becomes "Pixel7Pro"; a null model is
            // sent as an empty string.
            if (type != null) {
                //去掉空白字符
                type = type.trim().replaceAll("\\s*", "");
            } else {
                type = "";
            }
            service.report(deviceId, appName, appVersion, brand, type, finalMsg).a(new d_2<ApiResult<Object>>() {
                @Override
                public void onResponse(b_2<ApiResult<Object>> call, o<ApiResult<Object>> response) {
                    if (report) {
                        reportRetry();
                    }
                    userNetWork = true;
                    netWorkRun = null;
                }

                @Override
                public void onFailure(b_2<ApiResult<Object>> call, Throwable t) {
                    // Every failure is stored for a later retry, whatever its cause.
                    saveReportCache(finalMsg);
                    // Only these four exception types count as loss of connectivity; other
                    // failures leave userNetWork and netWorkRun untouched.
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof NetworkErrorException || t instanceof UnknownHostException) {
                        SmReport.userNetWork = false;
                        if (netWorkRun != null) {
                            netWorkRun.run();
                            netWorkRun = null;
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void snmiReport(String msg, String type) {
        report(msg, type, "");
    }

    /**
     * Sends an event with the current millisecond time as a string. Nothing is sent unless the
     * preference KEY_IS_SHOW_PRIVACYDIALOG has been set true, since it defaults to false.
     */
    public void report(final String msg, final String type, String logCallback) {
        if(!SPStaticUtils.getBoolean("KEY_IS_SHOW_PRIVACYDIALOG",false)) return;
        try {
            p.b_2 api = new p.b_2();
            api.a(AdServerConfig.url() + URL_API_REPORT);
            api.a(new Factory());

            APIService service = api.a().a(APIService.class);
            String deviceId = DeviceUtils.getUniqueDeviceId();
            String appName = AppUtils.getAppVersionName();
            String appVersion = AppUtils.getAppPackageName();

            service.snmiReport(deviceId, appName, appVersion, "" + System.currentTimeMillis(), msg, type, logCallback).a(new d_2<ApiResult<Object>>() {
                @Override
                public void onResponse(b_2<ApiResult<Object>> call, o<ApiResult<Object>> response) {
                    Log.i("snmiReport", msg + "    " + type);
                }

                @Override
                public void onFailure(b_2<ApiResult<Object>> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes false, so a success on this path never flushes the stored messages.
     */
    public void report(String msg) {
        report(msg, false);
    }
}
