/*
 * Flips a lock-box note's done flag on click and sets the row holder's highlight to the new value;
 * this handler makes no store call.
 */
package com.minetra.freenote.adapter;

import android.view.View;

import com.minetra.freenote.bean.NoteIndex;

class LockBoxDoneListener implements View.OnClickListener {
    final NoteIndex noteIndex;
    final LockBoxAdapter.TaskItemViewHoler holder;

    LockBoxDoneListener(LockBoxAdapter lockBoxAdapter, NoteIndex noteIndex, LockBoxAdapter.TaskItemViewHoler taskItemViewHoler) {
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
        // With the flag now true the row is highlighted; a second click clears both.
        this.holder.setHighlighted(this.noteIndex.getIsDone());
    }
}
