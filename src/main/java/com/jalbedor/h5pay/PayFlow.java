package com.jalbedor.h5pay;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public class PayFlow {
    public enum PayStatus {
        TOKEN, //获取token
        PAYNO, //获取支付单
        PAYLINK,//获取到支付链接
        RESULT, //支付结果
        SUCCESS //获取到最终支付结果
    }

    public interface PayStatusListener {
        void onStatus(PayStatus status);
    }


    //支付流程
    public static void startPayment(String money, PayService.PayChannel channel, int payType, final PayStatusListener listener) {
        PayService.fetchToken(new PayService.TokenCallback() {
            @Override
            protected void onToken(@Nullable String token) {
                if (TextUtils.isEmpty(token)) {
                    listener.onStatus(PayStatus.TOKEN);
                    return;
                }
                //获取token成功，开始提交交易
                PayService.submitOrder(channel, token, money, this);
            }
        });
    }
}
