/*
 * Answers the note's lock confirm dialog. Cancel moves on to the lock box password, and confirm
 * dismisses the dialog and unlocks the title bar.
 */
package com.minetra.freenote.activity.home;

import android.view.View;

import com.minetra.freenote.view.dialog.ConfirmDialog;

class NewNoteDialogListener implements ConfirmDialog.ConfirmCallback {

    final NewNoteActivity activity;

    NewNoteDialogListener(NewNoteActivity newNoteActivity) {
        activity = newNoteActivity;
    }

    @Override // com.minetra.freenote.view.dialog.ConfirmDialog.ConfirmCallback
    public void onCancel(View view) {
        activity.openLockBoxPassword();
    }

    @Override // com.minetra.freenote.view.dialog.ConfirmDialog.ConfirmCallback
    public void onSure(View view) {
        activity.lockDialog.dismiss();
        activity.ct_title_bar.setIsLocked(false);
        // Cancel leaves lockDialogShowing unchanged; only this path clears it.
        activity.lockDialogShowing = false;
    }
}
