/*
 * Locks a task-list note on click when the adapter reports a lock password. It sets the lock flag
 * and persists it with flag code 2; on success or failure it posts PresenterFragment's REFRESH
 * event, logs a Umeng event and clears the selected row. Without a password it calls
 * noteObserver.onComplete if an observer is set.
 */
package com.minetra.freenote.adapter;

import android.view.View;

import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.fragment.PresenterFragment.RefreshEvent;
import com.minetra.freenote.index.store.NoteIndexManager;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

class TaskListLockListener implements View.OnClickListener {
    final TaskListAdapter adapter;
    final NoteIndex noteIndex;

    TaskListLockListener(TaskListAdapter taskListAdapter, NoteIndex noteIndex) {
        this.adapter = taskListAdapter;
        this.noteIndex = noteIndex;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.hasLockPassword()) {
            this.noteIndex.setIsLock(true);
            // Both callbacks do the same work, so the refresh happens even when the store reports
            // failure.
            this.adapter.syncManager.updateIndexFlag(this.noteIndex, 2, new NoteIndexManager.OperationCallback() {
                @Override
                public void success() {
                    EventBus.getDefault().post(RefreshEvent.REFRESH);
                    MobclickAgent.onEvent(TaskListLockListener.this.adapter.context, "freenote_lock_note_in_list");
                    TaskListLockListener.this.adapter.selectedPosition = -1;
                }

                @Override
                public void fail() {
                    EventBus.getDefault().post(RefreshEvent.REFRESH);
                    MobclickAgent.onEvent(TaskListLockListener.this.adapter.context, "freenote_lock_note_in_list");
                    TaskListLockListener.this.adapter.selectedPosition = -1;
                }
            });
        } else if (this.adapter.noteObserver != null) {
            this.adapter.noteObserver.onComplete();
        }
    }
}
