/*
 * Opens NewNoteActivity to edit the tapped favourite note, passing its category as type, the note
 * itself, the channel name favourite and status 1 as extras.
 */
package com.minetra.freenote.adapter;

import android.content.Intent;
import android.view.View;

import com.minetra.freenote.activity.home.NewNoteActivity;
import com.minetra.freenote.bean.NoteIndex;

class FavouriteEditListener implements View.OnClickListener {
    final FavouriteListAdapter adapter;
    final NoteIndex noteIndex;

    FavouriteEditListener(FavouriteListAdapter favouriteListAdapter, NoteIndex noteIndex) {
        this.adapter = favouriteListAdapter;
        this.noteIndex = noteIndex;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, NewNoteActivity.class);
        intent.putExtra("type", this.noteIndex.getCategoryName());
        // The NoteIndex goes in as an extra, so it has to be Serializable or Parcelable for
        // putExtra to accept it.
        intent.putExtra("task_bean", this.noteIndex);
        intent.putExtra("channel", "favourite");
        intent.putExtra("status", 1);
        this.adapter.context.startActivity(intent);
    }
}
