/*
 * Opens NewNoteActivity for the tapped lock-box note, sending its category as type, the note as
 * task_bean, lock as channel and status 1.
 */
package com.minetra.freenote.adapter;

import android.content.Intent;
import android.view.View;

import com.minetra.freenote.activity.home.NewNoteActivity;
import com.minetra.freenote.bean.NoteIndex;

class LockBoxEditListener implements View.OnClickListener {
    final LockBoxAdapter adapter;
    final NoteIndex noteIndex;

    LockBoxEditListener(LockBoxAdapter lockBoxAdapter, NoteIndex noteIndex) {
        this.adapter = lockBoxAdapter;
        this.noteIndex = noteIndex;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, NewNoteActivity.class);
        intent.putExtra("type", this.noteIndex.getCategoryName());
        intent.putExtra("task_bean", this.noteIndex);
        // The channel extra is the only value that differs from the favourite list's edit intent,
        // which sends favourite.
        intent.putExtra("channel", "lock");
        intent.putExtra("status", 1);
        this.adapter.context.startActivity(intent);
    }
}
