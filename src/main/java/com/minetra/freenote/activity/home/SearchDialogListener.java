package com.minetra.freenote.activity.home;

import android.view.View;

import com.minetra.freenote.view.dialog.ConfirmDialog;

/**
 * Lock confirm dialog for the search screen. Cancel calls openLockBoxPassword() and confirm only dismisses
 * the dialog.
 */
class SearchDialogListener implements ConfirmDialog.ConfirmCallback {

    final SearchActivity activity;

    SearchDialogListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override // com.minetra.freenote.view.dialog.ConfirmDialog.ConfirmCallback
    public void onCancel(View view) {
        activity.openLockBoxPassword();
    }

    @Override // com.minetra.freenote.view.dialog.ConfirmDialog.ConfirmCallback
    public void onSure(View view) {
        activity.dismissLockDialog();
    }
}
