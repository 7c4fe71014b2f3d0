/*
 * Posts form-encoded requests to the ad server asynchronously through one shared OkHttp client.
 * The base URL is read from AdServerConfig on every call, so a changed system property takes
 * effect for the next request. getOderList hands the raw body text or an error string to its
 * OnApiResult on OkHttp's callback thread, leaving parsing to the caller. report is
 * fire-and-forget: its answer is closed unread and a failure is only logged.
 */
package com.jalbedor.lib.ui.splash;

import android.util.Log;

import com.jalbedor.baselibrary.utils.AdServerConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Calls to the ad server: the ad order/configuration list of the app, and ad event reports
 * (ad type, ad position, action). The server is the ad-side address (AdServerConfig).
 */
public class AdHttpHolderUtils {
    /**
     * One client for both calls shares its connection pool; each request may wait up to 10 seconds
     * to connect and 10 seconds between reads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public interface OnApiResult {
        void onFailure(String errMsg);

        void onResponse(String responseString);
    }

    /** Asks for the ad order list; the answer body (or the error) goes to the callback on a worker thread. */
    public static void getOderList(String appId, long time, String oaid, String deviceId, String channel, final OnApiResult result) {
        // Null arguments are sent as empty strings, so the server always receives all five fields.
        FormBody body = new FormBody.Builder()
                .add("appId", appId == null ? "" : appId)
                .add("time", String.valueOf(time))
                .add("oaid", oaid == null ? "" : oaid)
                .add("deviceId", deviceId == null ? "" : deviceId)
                .add("channel", channel == null ? "" : channel)
                .build();
        Request request = new Request.Builder().url(AdServerConfig.url() + "ad/getOderList").post(body).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (result != null) {
                    // Covers connection errors and timeouts; the message text may be null.
                    result.onFailure(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                // The body can be read only once, so it is taken as text before the response is
                // closed.
                String text = responseBody == null ? "" : responseBody.string();
                response.close();
                if (result == null) {
                    return;
                }
                // A non-2xx answer, for example 404, arrives as onFailure("http 404") and its body
                // text is discarded.
                if (response.isSuccessful()) {
                    result.onResponse(text);
                } else {
                    result.onFailure("http " + response.code());
                }
            }
        });
    }

    /** Reports one ad event; the answer is not used. */
    public static void report(int adType, int position, int action) {
        // The OAID is whatever ADConstant.APP_OAID holds at the time of the call; empty when it is
        // still null.
        FormBody body = new FormBody.Builder()
                .add("adType", String.valueOf(adType))
                .add("position", String.valueOf(position))
                .add("action", String.valueOf(action))
                .add("oaid", ADConstant.APP_OAID == null ? "" : ADConstant.APP_OAID)
                .build();
        Request request = new Request.Builder().url(AdServerConfig.url() + "ad/report").post(body).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("AdHttpHolderUtils", "report failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing releases the connection back to the pool even though the answer is
                // ignored.
                response.close();
            }
        });
    }
}
