/*
 * Shows the vcode error label when the field loses focus with text other than 5 characters, and
 * hides it otherwise.
 */
package com.minetra.freenote.activity.my.settings.pwd;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

class VcodeFocusListener implements View.OnFocusChangeListener {

    final ForgetPwdActivity activity;

    VcodeFocusListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Gaining focus changes nothing; an empty field hides the label, so 3 characters show it
        // and 0 do not.
        if (!hasFocus) {
            EditText editText = (EditText) v;
            String vcode = editText.getText().toString();
            if (!TextUtils.isEmpty(vcode) && vcode.length() != 5) {
                activity.forget_error_vcode_num.setVisibility(View.VISIBLE);
            } else {
                activity.forget_error_vcode_num.setVisibility(View.INVISIBLE);
            }
        }
    }
}
