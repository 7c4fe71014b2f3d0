package com.jalbedor.h5pay;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.g_2;
import com.jalbedor.oaid.DevicesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public class PayService {

    private static AtomicBoolean tokenRequesting = new AtomicBoolean(false);
    private static AtomicBoolean orderRequesting = new AtomicBoolean(false);


    public static String goodsName = "aixi";

    public enum PayChannel {
        Wx("https://cs.paycenter.example/pay/WXVIPPayOut"),
        Ali("https://cs.paycenter.example/pay/AliWapVIPPayOut");

        public String url;

        PayChannel(String url) {
            this.url = url;
        }
    }

    public abstract static class TokenCallback {

        protected void onToken(@Nullable String token) {

        }

    }

    public static void fetchToken(final TokenCallback callback) {
        if (tokenRequesting.get()) {
            return;
        }
        tokenRequesting.set(true);
        String cachePayToken = g_2.a("h5_pay_token", "");
        if (!TextUtils.isEmpty(cachePayToken)) {
            callback.onToken(cachePayToken);
            tokenRequesting.set(false);
            return;
        }

        PostFormBuilder builder = OkHttpUtils.post().url("https://cs.paycenter.example/user/DeviceRegist");
        builder
                .addParams("PkgName", com.blankj.utilcode.util.a_2.d())
                .addParams("DeviceId", DevicesUtil.getOaid())
                .build().execute(new StringCallback() {

        });
    }


    public static void submitOrder(PayChannel channel, String token, String money, TokenCallback tokenCallback) {
        if (orderRequesting.get()) {
            return;
        }
        orderRequesting.set(true);
        LogUtils.a(channel, token, money);
        PostFormBuilder builder = OkHttpUtils.post().url(channel.url);
        builder
                .addParams("token", token)
                .addParams("goodsName", PayService.goodsName)
                .addParams("goodsId", "40fbe58f-183d-4c7b-93e4-fa1aa1219121")
                .addParams("pkgname", "com.jalbedor.h5pay")
                .addParams("remark", com.blankj.utilcode.util.a_2.d())
                .addParams("money", money)
                .addParams("tradetype", "h5")
                .build().execute(new StringCallback() {

        });
    }

    public static void queryTransaction(String payNo, final TokenCallback callback) {
        PostFormBuilder builder = OkHttpUtils.post().url("https://cs.paycenter.example/pay/QueryTran?transno=" + payNo);
        builder.build().execute(new StringCallback() {

        });
    }
}
