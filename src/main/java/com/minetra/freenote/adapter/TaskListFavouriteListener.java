/*
 * Toggles a task-list note's favourite flag on click and sends it to syncManager.updateIndexFlag
 * with flag code 0. Both callbacks are empty, so this handler neither redraws the list nor rolls
 * the flag back, whatever the result.
 */
package com.minetra.freenote.adapter;

import android.view.View;

import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.index.store.NoteIndexManager;

class TaskListFavouriteListener implements View.OnClickListener {
    final TaskListAdapter adapter;
    final NoteIndex noteIndex;

    TaskListFavouriteListener(TaskListAdapter taskListAdapter, NoteIndex noteIndex) {
        this.adapter = taskListAdapter;
        this.noteIndex = noteIndex;
    }

    @Override
    public void onClick(View view) {
        // The flag on the shared NoteIndex changes before the store call, so the list's own item
        // already holds the new value.
        if (this.noteIndex.getIsFavourite()) {
            this.noteIndex.setIsFavourite(false);
        } else {
            this.noteIndex.setIsFavourite(true);
        }
        this.adapter.syncManager.updateIndexFlag(this.noteIndex, 0, new NoteIndexManager.OperationCallback() {
            @Override
            public void success() {
            }

            @Override
            public void fail() {
            }
        });
    }
}
