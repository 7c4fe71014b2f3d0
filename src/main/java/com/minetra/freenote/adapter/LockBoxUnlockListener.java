/*
 * Unlocks a lock-box note on click: it clears the lock flag and persists it with flag code 2
 * through the note manager. Whether the store succeeds or fails, it posts the ACREFRESH event,
 * logs a Umeng unlock event and clears the selected row.
 */
package com.minetra.freenote.adapter;

import android.view.View;

import com.minetra.freenote.activity.home.PresenterActivity;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.index.store.NoteIndexManager;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

class LockBoxUnlockListener implements View.OnClickListener {
    final LockBoxAdapter adapter;
    final NoteIndex noteIndex;

    LockBoxUnlockListener(LockBoxAdapter lockBoxAdapter, NoteIndex noteIndex) {
        this.adapter = lockBoxAdapter;
        this.noteIndex = noteIndex;
    }

    @Override
    public void onClick(View view) {
        // The flag changes on the shared NoteIndex before the call, so the object passed to
        // updateIndexFlag already carries the unlocked state.
        this.noteIndex.setIsLock(false);
        this.adapter.noteManager.updateIndexFlag(this.noteIndex, 2, new NoteIndexManager.OperationCallback() {
            @Override
            public void success() {
                EventBus.getDefault().post(PresenterActivity.RefreshEvent.ACREFRESH);
                MobclickAgent.onEvent(LockBoxUnlockListener.this.adapter.context, "freenote_unlock_note_in_list");
                LockBoxUnlockListener.this.adapter.selectedPosition = -1;
            }

            @Override
            public void fail() {
                EventBus.getDefault().post(PresenterActivity.RefreshEvent.ACREFRESH);
                MobclickAgent.onEvent(LockBoxUnlockListener.this.adapter.context, "freenote_unlock_note_in_list");
                LockBoxUnlockListener.this.adapter.selectedPosition = -1;
            }
        });
    }
}
