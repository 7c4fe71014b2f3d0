/*
 * Cancel-button handler for LabelDialog. When a listener is set, it reports onCancel and then
 * dismisses; with no listener, the click does nothing.
 */
package com.minetra.freenote.view.dialog;

import android.view.View;

class LabelCancelClickListener implements View.OnClickListener {
    final LabelDialog dialog;

    LabelCancelClickListener(LabelDialog labelDialog) {
        dialog = labelDialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.listener != null){
            dialog.listener.onCancel();
            dialog.dismiss();
        }
    }
}
