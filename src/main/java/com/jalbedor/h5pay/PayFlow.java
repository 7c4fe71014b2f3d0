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


    /** The listener of the payment under way; the pay service reports its end here. */
    private static PayStatusListener current;

    //支付流程
    public static void startPayment(String money, PayService.PayChannel channel, int payType, final PayStatusListener listener) {
        current = listener;
        PayService.fetchToken(new PayService.TokenCallback() {
            @Override
            protected void onToken(@Nullable String token) {
                if (TextUtils.isEmpty(token)) {
                    current = null;
                    listener.onStatus(PayStatus.TOKEN);
                    return;
                }
                //获取token成功，开始提交交易
                PayService.submitOrder(channel, token, money, this);
            }
        });
    }

    /** The step the payment ended at: PAYNO or PAYLINK (no order or link), RESULT (not paid) or SUCCESS. */
    static void finish(PayStatus status) {
        PayStatusListener listener = current;
        current = null;
        if (listener != null) {
            listener.onStatus(status);
        }
    }
}
