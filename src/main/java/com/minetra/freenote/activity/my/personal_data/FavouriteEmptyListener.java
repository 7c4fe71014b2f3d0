/*
 * When the favourites adapter reports a change, shows the activity's empty view if the list is now
 * empty. It only ever sets the view to visible; hiding it and switching the RecyclerView happen in
 * FavouriteActivity.onNotesLoaded.
 */
package com.minetra.freenote.activity.my.personal_data;

import android.view.View;

import com.minetra.freenote.adapter.FavouriteListAdapter;
import com.minetra.freenote.bean.NoteIndex;

import java.util.List;

class FavouriteEmptyListener implements FavouriteListAdapter.DataChangeListener {
    final FavouriteActivity activity;

    FavouriteEmptyListener(FavouriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<NoteIndex> notes) {
        // Zero items shows the empty view; one or more leaves every view as it is.
        if(notes.size() <= 0) activity.favour_empty_view.setVisibility(View.VISIBLE);
    }
}
