/*
 * Passes a label confirmed in LabelDialog to the activity's updateLabel; cancelling the dialog
 * changes nothing.
 */
package com.minetra.freenote.activity.home;

import com.minetra.freenote.bean.LabelBean;
import com.minetra.freenote.view.dialog.LabelDialog;

class NewNoteLabelListener implements LabelDialog.LabelListener {

    final NewNoteActivity activity;

    NewNoteLabelListener(NewNoteActivity newNoteActivity) {
        activity = newNoteActivity;
    }

    @Override // com.minetra.freenote.view.dialog.LabelDialog.LabelListener
    public void onCancel() {
    }

    @Override // com.minetra.freenote.view.dialog.LabelDialog.LabelListener
    public void onConfirm(LabelBean labelBean) {
        // The bean is passed on exactly as received, with no null check.
        activity.updateLabel(labelBean);
    }
}
