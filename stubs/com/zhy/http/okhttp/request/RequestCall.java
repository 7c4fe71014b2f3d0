// Stand-in for okhttputils' RequestCall: runs the built request asynchronously on OkHttp.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Answers on the main thread: onResponse with the body of a 2xx reply, onError otherwise.
     */
    public void execute(final StringCallback callback) {
        // The library passes the id set on the builder to each callback; here every callback gets
        // 0.
        final int id = 0;
        // Unlike the library, no onBefore or onAfter callback runs; only onResponse or onError.
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (callback != null) {
                    OkHttpUtils.getDelivery().post(() -> callback.onError(call, e, id));
                }
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + response.code());
                    }
                    final String text = body == null ? "" : body.string();
                    if (callback != null) {
                        OkHttpUtils.getDelivery().post(() -> callback.onResponse(text, id));
                    }
                } catch (final IOException e) {
                    if (callback != null) {
                        OkHttpUtils.getDelivery().post(() -> callback.onError(call, e, id));
                    }
                }
            }
        });
    }
}
