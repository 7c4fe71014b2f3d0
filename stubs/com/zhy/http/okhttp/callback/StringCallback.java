// Stand-in for okhttputils' StringCallback: the response body as a String; both methods have empty defaults.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    public void onError(Call call, Exception e, int id) {
    }

    public void onResponse(String response, int id) {
    }
}
