/*
 * Flips a lock-box note's favourite flag on click and writes it through the adapter's
 * noteManager.updateIndexFlag with flag argument 0. Both callbacks are empty, so the in-memory
 * flag keeps its new value whatever the result, and nothing is shown.
 */
package com.minetra.freenote.adapter;

import android.view.View;

import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.index.store.NoteIndexManager;

class FavouriteToggleListener implements View.OnClickListener {
    final LockBoxAdapter adapter;
    final NoteIndex noteIndex;

    FavouriteToggleListener(LockBoxAdapter adapter2, NoteIndex noteIndex2) {
        this.adapter = adapter2;
        this.noteIndex = noteIndex2;
    }

    @Override
    public void onClick(View v) {
        if (this.noteIndex.getIsFavourite()) {
            this.noteIndex.setIsFavourite(false);
        } else {
            this.noteIndex.setIsFavourite(true);
        }
        this.adapter.noteManager.updateIndexFlag(this.noteIndex, 0, new NoteIndexManager.OperationCallback() {
            @Override
            public void success() {
            }

            @Override
            public void fail() {
            }
        });
    }
}
