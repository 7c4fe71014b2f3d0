/*
 * Checks phone and vcode, then asks the presenter to verify the user; the answer arrives in
 * onFinished.
 */
package com.minetra.freenote.activity.my.settings.pwd;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dallara.ad.sd.download.AdUtils;

class SubmitClickListener implements View.OnClickListener {
    final ForgetPwdActivity activity;

    SubmitClickListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkPhoneInvalid()) {
            return;
        }

        // The vcode must be exactly 5 characters, so 4 or 6 show a toast and stop; the phone check
        // runs first, so a bad phone shows only its own toast.
        if (TextUtils.isEmpty(activity.vcode) || activity.vcode.length() != 5) {
            AdUtils.showToast(activity, "验证码有误", Toast.LENGTH_SHORT);
            return;
        }

        activity.loginInfo.setVcode(activity.vcode);
        activity.loginInfo.setPkgName(activity.getPackageName());

        activity.presenter.verifyUserId(activity.loginInfo);
    }
}
