/*
 * Negative-button handler for PxActivity's confirmation dialog: it dismisses the dialog, then
 * finishes the activity that hosts it.
 */
package com.dallara.ad.clear;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnClickListener {

    public final PxActivity activity;

    public DialogCancelListener(PxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
