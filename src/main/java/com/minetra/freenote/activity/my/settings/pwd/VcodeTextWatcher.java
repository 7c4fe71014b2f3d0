/*
 * Keeps the activity's vcode equal to the field's text on each edit; SubmitClickListener reads
 * that field, not the view.
 */
package com.minetra.freenote.activity.my.settings.pwd;

import android.text.Editable;
import android.text.TextWatcher;

class VcodeTextWatcher implements TextWatcher {
    final ForgetPwdActivity activity;

    VcodeTextWatcher(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Before the first edit vcode is null, which the submit check treats as empty.
        activity.vcode = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
