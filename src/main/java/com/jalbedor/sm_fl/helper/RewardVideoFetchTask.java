/*
 * Background task run through ThreadUtils that fetches a JSON document synchronously with a new
 * OkHttp client, parses it into CoinInfo with Gson and returns null as its result. A network or
 * parse error thrown here is passed to onFail.
 */
package com.jalbedor.sm_fl.helper;

import android.app.Activity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.jalbedor.sm_fl.event.CoinInfo;
import com.minetra.freenote.support.ServerConfig;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class RewardVideoFetchTask extends ThreadUtils.SimpleTask {
    final Activity activity;

    RewardVideoFetchTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object doInBackground() throws Throwable {
        OkHttpClient client = new OkHttpClient.Builder().build();

        Request request = new Request.Builder()
                .url(ServerConfig.url() + "app/mock/274395/taobao/getRewardVideo")
                .build();

        // execute() blocks the worker thread until the response arrives.
        Response response = client.newCall(request).execute();
        String value = response.body().string();
        CoinInfo coinInfo = null;
        coinInfo = GsonUtils.fromJson(value, CoinInfo.class);

        //防空判断
        if (coinInfo != null) {
            coinInfo.getCoins();
        }
        return null;
    }

    @Override
    public void onFail(Throwable t) {
        super.onFail(t);
    }

    @Override
    public void onSuccess(Object result) {
        String url = (String) result;
    }
}
