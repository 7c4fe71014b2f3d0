package com.jalbedor.localadsdk.util;

import android.content.Context;

import com.jalbedor.localadsdk.network.HttpUtil;

/** HTTP for the local ad SDK (network.HttpUtil) under the names the ad manager uses. */
public class HttpUtils {

    public interface DownloadCallback extends HttpUtil.DownloadCallback {
    }

    private static final HttpUtils INSTANCE = new HttpUtils();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    /** POSTs a JSON body; the response text, or null on failure. */
    public static String post(String url, String body) {
        return HttpUtil.getInstance().postJson(url, body);
    }

    /** Downloads url into the SDK's file dir; the callback gets the local path. */
    public void download(Context context, String url, DownloadCallback callback) {
        HttpUtil.getInstance().downloadFile(context, url, callback);
    }
}
