/*
 * Receives restore events from the recycle bin adapter and shows the activity's empty view once
 * the list is empty. It only sets the view to visible; switching the list happens in
 * RecycleBinActivity.onNotesLoaded.
 */
package com.minetra.freenote.activity.my.personal_data;

import android.view.View;

import com.minetra.freenote.adapter.RecycleBinAdapter;
import com.minetra.freenote.bean.NoteIndex;

import java.util.List;

class RecycleBinEmptyListener implements RecycleBinAdapter.OnRestoreListener {
    final RecycleBinActivity activity;

    RecycleBinEmptyListener(RecycleBinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRestore(List<NoteIndex> notes) {
        // Zero items shows the empty view; one or more leaves every view as it is.
        if(notes.size() <= 0) activity.recyclebin_empty_view.setVisibility(View.VISIBLE);

    }
}
