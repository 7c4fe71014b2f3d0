/*
 * Toggles a favourite-list note's favourite flag on click and persists it through updateIndexFlag
 * with flag code 0, redrawing the list only when the store reports success.
 */
package com.minetra.freenote.adapter;

import android.view.View;

import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.index.store.NoteIndexManager;

class FavouriteStarListener implements View.OnClickListener {
    final FavouriteListAdapter adapter;
    final NoteIndex noteIndex;

    FavouriteStarListener(FavouriteListAdapter favouriteListAdapter, NoteIndex noteIndex) {
        this.adapter = favouriteListAdapter;
        this.noteIndex = noteIndex;
    }

    @Override
    public void onClick(View view) {
        if (this.noteIndex.getIsFavourite()) {
            this.noteIndex.setIsFavourite(false);
        } else {
            this.noteIndex.setIsFavourite(true);
        }
        this.adapter.noteDataManager.updateIndexFlag(this.noteIndex, 0, new NoteIndexManager.OperationCallback() {
            @Override
            public void success() {
                // Only success triggers the redraw; fail leaves the list as it was drawn, although
                // the in-memory flag is already toggled.
                FavouriteStarListener.this.adapter.notifyDataSetChanged();
            }

            @Override
            public void fail() {
            }
        });
    }
}
