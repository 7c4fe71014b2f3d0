/*
 * Copies each edit of the phone field into the activity and sets phoneValid, which gates the vcode
 * request.
 */
package com.minetra.freenote.activity.my.settings.pwd;

import android.text.Editable;
import android.text.TextWatcher;

import com.sf.jiduoduo.R;

/**
 * 监听手机号输入框
 */
class PhoneTextWatcher implements TextWatcher {

    final ForgetPwdActivity activity;

    PhoneTextWatcher(ForgetPwdActivity activity) {
        this.activity = activity;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.phone = s.toString();
        // Exactly 11 characters switch the timer label to one color resource, and any other length
        // switches it to the gray one, so the label shows whether a request can be sent.
        if (activity.phone.length() == 11) {
            activity.phoneValid = true;
            activity.forget_vcode_timer.setTextColor(activity.getResources().getColor(R.color.color_6296E8));
        } else {
            activity.phoneValid = false;
            activity.forget_vcode_timer.setTextColor(activity.getResources().getColor(R.color.common_gray_cc));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
