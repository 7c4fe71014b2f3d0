/*
 * Shows the phone error label when the field loses focus with text other than 11 characters, and
 * hides it otherwise.
 */
package com.minetra.freenote.activity.my.settings.pwd;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

class PhoneFocusListener implements View.OnFocusChangeListener {

    final ForgetPwdActivity activity;

    PhoneFocusListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        String userid = editText.getText().toString();
        // Gaining focus leaves the label as it is; an empty field hides it, so 10 characters show
        // it and 0 do not.
        if (!hasFocus) {
            if (!TextUtils.isEmpty(userid) && userid.length() != 11) {
                activity.forget_error_phone_num.setVisibility(View.VISIBLE);
            } else {
                activity.forget_error_phone_num.setVisibility(View.INVISIBLE);
            }
        }
    }
}
