/*
 * Back-key handler for PxActivity's dialog that dismisses the dialog and finishes the activity;
 * other keys fall through to default handling.
 */
package com.dallara.ad.clear;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class DialogKeyListener implements DialogInterface.OnKeyListener {

    public final PxActivity activity;

    public DialogKeyListener(PxActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            dialog.dismiss();
            activity.finish();
            // Consuming the key stops the dialog's own back handling.
            return true;
        }
        return false;
    }
}
