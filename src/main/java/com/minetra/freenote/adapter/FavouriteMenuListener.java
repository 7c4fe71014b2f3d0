/*
 * Answers the lock-box confirm dialog for the favourite list: the sure button only dismisses the
 * dialog, while the cancel button opens the lock box through the adapter.
 */
package com.minetra.freenote.adapter;

import android.view.View;

import com.minetra.freenote.view.dialog.ConfirmDialog;

class FavouriteMenuListener implements ConfirmDialog.ConfirmCallback {
    final FavouriteListAdapter adapter;

    FavouriteMenuListener(FavouriteListAdapter favouriteListAdapter) {
        this.adapter = favouriteListAdapter;
    }

    @Override
    public void onSure(View v) {
        this.adapter.dismissLockDialog();
    }

    @Override
    public void onCancel(View v) {
        this.adapter.openLockBox();
    }
}
