/*
 * Requests a vcode when phoneValid and canRequestVcode both hold, then starts the countdown.
 */
package com.minetra.freenote.activity.my.settings.pwd;

import android.util.Log;
import android.view.View;

class VcodeClickListener implements View.OnClickListener {

    final ForgetPwdActivity activity;

    VcodeClickListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.phoneValid && activity.canRequestVcode) {
            if (activity.checkPhoneInvalid()) {
                return;
            }

            activity.presenter.sendVerifyCode(activity.msgReqInfo);

            //验证码倒计时开始
            activity.startCountdown();

            // Cleared here and set again only by CountdownTask at zero, so taps during the 60
            // seconds do nothing.
            activity.canRequestVcode = false;

            Log.d("ZH_FreeNote", "get_vcode" + activity.canRequestVcode);

        }
    }
}
