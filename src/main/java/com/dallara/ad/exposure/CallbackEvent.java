/*
 * Reports a callback code once. send puts cc and ts into a sorted query and passes it through
 * Encryptor.encryptCallbackUrl, then posts device-info JSON to the result. On success it deletes a
 * file from the app's private storage.
 */
package com.dallara.ad.exposure;

import android.content.Context;
import android.text.TextUtils;

import ad.net.HttpCallback;
import ad.net.HttpClient;

import com.dallara.ad.core.log.AdLog;
import com.dallara.ad.core.Encryptor;
import com.dallara.ad.request.RequestParams;

public class CallbackEvent implements Event {

    public boolean sent = false;
    public String callbackCode;

    public CallbackEvent(String callbackCode) {
        this.callbackCode = callbackCode;
    }

    @Override
    public void send(final Context context) {
        // A null or empty code never sends and leaves sent false, as does a null context below, so
        // a later call can still succeed.
        if (sent || TextUtils.isEmpty(callbackCode)) {
            return;
        }

        if (context == null) {
            return;
        }
        sent = true;

        AdLog.log("事件 =========================> log");

        String code = callbackCode;
        RequestParams params = new RequestParams();

        params.addParam("cc", code);
        params.addParam("ts", String.valueOf(System.currentTimeMillis()));

        String query = params.buildQuery(context);
        String encryptQuery = "";
        // If encryption fails, the target stays the empty string and the post still goes out.
        try {
            encryptQuery = new Encryptor(context).encryptCallbackUrl(query);
        } catch (Throwable ignored) {
        }
        String urlCallback = encryptQuery;
        // The body is the JSON with device info; the URL carries the signed query.
        new HttpClient().postWithBody(context, urlCallback, params.buildJson(context).toString(), new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                String resultJson = (String) o;
                // The name given to deleteFile is the result of d_7 on a fixed string, and nothing
                // is deleted on failure.
                if (context != null) {
                    context.deleteFile(com.blankj.utilcode.util.d_2.d_7("crash_log12345678"));
                }
            }

            @Override
            public void onFailure(Throwable cause, int statusCode, String responseString) {

            }
        });
    }
}
