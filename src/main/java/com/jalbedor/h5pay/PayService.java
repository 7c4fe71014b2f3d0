/*
 * Talks to the pay server for an H5 payment. fetchToken supplies a device token, either from the
 * SharedPreferences key h5_pay_token or by registering the device. submitOrder posts an order on
 * the chosen channel and opens PayWebViewActivity with the returned link. queryTransaction asks
 * whether that order was paid. Failures and end results are reported through PayFlow.finish, and
 * data pulls single fields out of the server's Data object. Two static flags drop a token or order
 * request while another of the same kind is still running.
 */
package com.jalbedor.h5pay;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalbedor.h5pay.ui.PayWebViewActivity;
import com.minetra.freenote.support.ServerConfig;
import com.jalbedor.oaid.DevicesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;

public class PayService {

    /**
     * Set while a token request runs; a second fetchToken in that time returns without calling its
     * callback.
     */
    private static AtomicBoolean tokenRequesting = new AtomicBoolean(false);
    /**
     * The same guard for submitOrder: a repeat call while an order is in flight posts nothing and
     * reports nothing.
     */
    private static AtomicBoolean orderRequesting = new AtomicBoolean(false);


    public static String goodsName = "aixi";

    public enum PayChannel {
        Wx("pay/WXVIPPayOut"),
        Ali("pay/AliWapVIPPayOut");

        /** The order path, under ServerConfig.url(). */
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
        // An empty default means no cached token. A cached token is reused with no network call,
        // and the callback runs synchronously while the flag is still set.
        String cachePayToken = SPStaticUtils.getString("h5_pay_token", "");
        if (!TextUtils.isEmpty(cachePayToken)) {
            callback.onToken(cachePayToken);
            tokenRequesting.set(false);
            return;
        }

        PostFormBuilder builder = OkHttpUtils.post().url(ServerConfig.url() + "user/DeviceRegist");
        builder
                .addParams("PkgName", AppUtils.getAppPackageName())
                .addParams("DeviceId", DevicesUtil.getOaid())
                .build().execute(new StringCallback() {
            // {Code, Msg, Data: {Token}}: the token is kept for later payments.
            @Override
            public void onResponse(String response, int id) {
                // The flag is cleared before the callback, so the callback may start another
                // request.
                tokenRequesting.set(false);
                String token = data(response, "Token");
                if (!TextUtils.isEmpty(token)) {
                    // Only a non-empty token is cached; an empty or missing one still reaches the
                    // callback, which then sees no token.
                    SPStaticUtils.put("h5_pay_token", token);
                }
                callback.onToken(token);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                tokenRequesting.set(false);
                // A network failure is reported as a null token, the same as a missing one.
                callback.onToken(null);
            }
        });
    }


    public static void submitOrder(PayChannel channel, String token, String money, TokenCallback tokenCallback) {
        if (orderRequesting.get()) {
            return;
        }
        orderRequesting.set(true);
        LogUtils.a(channel, token, money);
        PostFormBuilder builder = OkHttpUtils.post().url(ServerConfig.url() + channel.url);
        builder
                .addParams("token", token)
                .addParams("goodsName", PayService.goodsName)
                .addParams("goodsId", "40fbe58f-183d-4c7b-93e4-fa1aa1219121")
                .addParams("pkgname", "com.jalbedor.h5pay")
                .addParams("remark", AppUtils.getAppPackageName())
                .addParams("money", money)
                .addParams("tradetype", "h5")
                .build().execute(new StringCallback() {
            // {Code, Msg, Data: {PayNo, PayUrl}}: the pay page opens with the link.
            @Override
            public void onResponse(String response, int id) {
                orderRequesting.set(false);
                String payNo = data(response, "PayNo");
                String payUrl = data(response, "PayUrl");
                // An empty PayNo ends the flow at PAYNO even if a link came back. For example,
                // Data {PayNo:"", PayUrl:"x"} gives PAYNO, while {PayNo:"A1"} with no PayUrl gives
                // PAYLINK.
                if (TextUtils.isEmpty(payNo)) {
                    PayFlow.finish(PayFlow.PayStatus.PAYNO);
                } else if (TextUtils.isEmpty(payUrl)) {
                    PayFlow.finish(PayFlow.PayStatus.PAYLINK);
                } else {
                    // On success nothing is reported yet; the flow ends with the query made when
                    // the pay page closes.
                    Intent intent = new Intent(Utils.getApp(), PayWebViewActivity.class);
                    intent.putExtra("url", payUrl);
                    intent.putExtra("payNo", payNo);
                    // Needed because the activity is started from the application context, not
                    // from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Utils.getApp().startActivity(intent);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                orderRequesting.set(false);
                PayFlow.finish(PayFlow.PayStatus.PAYNO);
            }
        });
    }

    public static void queryTransaction(String payNo, final TokenCallback callback) {
        // The transaction number goes in the query string; the form body carries no parameters.
        PostFormBuilder builder = OkHttpUtils.post().url(ServerConfig.url() + "pay/QueryTran?transno=" + payNo);
        builder.build().execute(new StringCallback() {
            // {Code, Msg, Data: {TransNo, Paid}}
            @Override
            public void onResponse(String response, int id) {
                // Paid counts only when its text equals true in any case, so a JSON true or "TRUE"
                // gives SUCCESS. False, a missing field or an unreadable answer gives RESULT.
                PayFlow.finish("true".equalsIgnoreCase(data(response, "Paid")) ? PayFlow.PayStatus.SUCCESS : PayFlow.PayStatus.RESULT);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                PayFlow.finish(PayFlow.PayStatus.RESULT);
            }
        });
    }

    /** A field of the answer's Data object, or null. */
    static String data(String response, String name) {
        try {
            // Several problems throw a RuntimeException here: malformed JSON, a null parse result
            // from empty input, or Data not being an object. All of them end in null below.
            JsonObject data = new Gson().fromJson(response, JsonObject.class).getAsJsonObject("Data");
            // getAsString also throws for an object or array value, which the catch turns into
            // null; a number comes back as its text, e.g. 12 becomes "12".
            return data == null || !data.has(name) || data.get(name).isJsonNull() ? null : data.get(name).getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
