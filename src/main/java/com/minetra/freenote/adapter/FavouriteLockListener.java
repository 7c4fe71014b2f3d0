/*
 * Locks a favourite-list note on click when a lock-box password exists. It sets the lock flag and
 * persists it with flag code 2; on either result it posts the ACREFRESH event, logs a Umeng event
 * and clears the selected row. Without a password it shows the adapter's lock dialog and leaves
 * the note unchanged.
 */
package com.minetra.freenote.adapter;

import android.view.View;

import com.minetra.freenote.activity.home.PresenterActivity;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.index.store.NoteIndexManager;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

class FavouriteLockListener implements View.OnClickListener {
    final FavouriteListAdapter adapter;
    final NoteIndex noteIndex;

    FavouriteLockListener(FavouriteListAdapter favouriteListAdapter, NoteIndex noteIndex) {
        this.adapter = favouriteListAdapter;
        this.noteIndex = noteIndex;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.hasLockBoxPassword()) {
            this.noteIndex.setIsLock(true);
            // Success and failure run the same steps, so the refresh and the selection reset
            // happen whatever the store reports.
            this.adapter.noteDataManager.updateIndexFlag(this.noteIndex, 2, new NoteIndexManager.OperationCallback() {
                @Override
                public void success() {
                    EventBus.getDefault().post(PresenterActivity.RefreshEvent.ACREFRESH);
                    MobclickAgent.onEvent(FavouriteLockListener.this.adapter.context, "freenote_lock_note_in_list");
                    FavouriteLockListener.this.adapter.selectedPosition = -1;
                }

                @Override
                public void fail() {
                    EventBus.getDefault().post(PresenterActivity.RefreshEvent.ACREFRESH);
                    MobclickAgent.onEvent(FavouriteLockListener.this.adapter.context, "freenote_lock_note_in_list");
                    FavouriteLockListener.this.adapter.selectedPosition = -1;
                }
            });
            return;
        }
        // Reached only when no password is set; the early return above keeps the dialog from
        // showing after a lock.
        this.adapter.showLockDialog();
    }
}
