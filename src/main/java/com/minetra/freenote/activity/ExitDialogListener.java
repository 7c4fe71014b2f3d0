/*
 * Receives the privacy dialog's buttons for MainActivity: the left button finishes the activity,
 * and the right one leaves it running.
 */
package com.minetra.freenote.activity;

import com.minetra.freenote.support.PrivacyDialogHelper;

class ExitDialogListener implements PrivacyDialogHelper.PrivacyCallback {
    final MainActivity activity;

    ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }

    @Override
    public void onRight() {

    }
}
