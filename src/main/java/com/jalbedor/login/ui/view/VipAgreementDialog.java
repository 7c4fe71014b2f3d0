/*
 * Builds and shows an alert about the VIP service terms. The customer-service number kfNumber is
 * added to the message only when one is given.
 */
package com.jalbedor.login.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * Notes on the VIP service (automatic renewal and how to reach customer service by kfNumber).
 */
public class VipAgreementDialog {

    private final Context context;
    private final String kfNumber;

    public VipAgreementDialog(Context context, String kfNumber) {
        this.context = context;
        this.kfNumber = kfNumber;
    }

    public void show(Activity activity) {
        // A null or finishing activity is skipped, since showing a dialog on a finishing activity
        // can fail for lack of a valid window.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        StringBuilder message = new StringBuilder("开通会员即表示您已阅读并同意《VIP会员服务协议》。会员权益在支付成功后立即生效。");
        // A null or empty kfNumber leaves out the contact line.
        if (!TextUtils.isEmpty(kfNumber)) {
            message.append("\n如有疑问请联系客服：").append(kfNumber);
        }
        new AlertDialog.Builder(activity)
                .setTitle("会员服务说明")
                .setMessage(message.toString())
                .setPositiveButton("我知道了", null)
                .show();
    }
}
