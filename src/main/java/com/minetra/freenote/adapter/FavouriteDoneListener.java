/*
 * Toggles a favourite-list note's done flag on click, shows the new state on the row's holder at
 * once, then persists it through updateIndexFlag with flag code 1. Both callbacks are empty, so
 * the row keeps the new state whatever the store reports.
 */
package com.minetra.freenote.adapter;

import android.view.View;

import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.index.store.NoteIndexManager;

class FavouriteDoneListener implements View.OnClickListener {
    final FavouriteListAdapter adapter;
    final NoteIndex noteIndex;
    final FavouriteListAdapter.TaskItemViewHoler holder;

    FavouriteDoneListener(FavouriteListAdapter favouriteListAdapter, NoteIndex noteIndex, FavouriteListAdapter.TaskItemViewHoler taskItemViewHoler) {
        this.adapter = favouriteListAdapter;
        this.noteIndex = noteIndex;
        this.holder = taskItemViewHoler;
    }

    @Override
    public void onClick(View view) {
        if (this.noteIndex.getIsDone()) {
            this.noteIndex.setIsDone(false);
        } else {
            this.noteIndex.setIsDone(true);
        }
        // The view is updated before the store call, so the user sees the change without waiting
        // for the callback.
        this.holder.setSelectedState(this.noteIndex.getIsDone());
        this.adapter.noteDataManager.updateIndexFlag(this.noteIndex, 1, new NoteIndexManager.OperationCallback() {
            @Override
            public void success() {
            }

            @Override
            public void fail() {
            }
        });
    }
}
