/*
 * Handles the PasswordDialog result for the lock box: a correct password opens LockBoxActivity
 * through the fragment's openActivity, then closes the dialog.
 */
package com.minetra.freenote.fragment;

import com.minetra.freenote.activity.my.personal_data.LockBoxActivity;
import com.minetra.freenote.view.passwordview.PasswordDialog;

class LockBoxPasswordCallback implements PasswordDialog.Callback {
    final MyFragment fragment;
    final PasswordDialog dialog;

    LockBoxPasswordCallback(MyFragment fragment, PasswordDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onPasswordCorrect() {
        fragment.openActivity(fragment.getContext(), LockBoxActivity.class);
        dialog.dismiss();
    }

    /**
     * A wrong password does nothing here, so the dialog stays open.
     */
    @Override
    public void onPasswordWrong() {
    }
}
