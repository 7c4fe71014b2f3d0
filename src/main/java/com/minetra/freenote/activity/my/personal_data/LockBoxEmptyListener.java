/*
 * When the lock box adapter reports a change, shows the activity's empty view if the list is now
 * empty. It only sets the view to visible; hiding it and switching the list happen in
 * LockBoxActivity.onNotesLoaded.
 */
package com.minetra.freenote.activity.my.personal_data;

import android.view.View;

import com.minetra.freenote.adapter.LockBoxAdapter;
import com.minetra.freenote.bean.NoteIndex;

import java.util.List;

class LockBoxEmptyListener implements LockBoxAdapter.OnListChangeListener {
    final LockBoxActivity activity;

    LockBoxEmptyListener(LockBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListChanged(List<NoteIndex> notes) {
        // Zero items shows the empty view; one or more leaves every view as it is.
        if(notes.size() <= 0){
            activity.lock_box_empty_view.setVisibility(View.VISIBLE);
        }
    }
}
