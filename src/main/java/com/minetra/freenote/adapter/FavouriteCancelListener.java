/*
 * Click handler for the cancel control on a favourite-list row: it hides the row's extra actions,
 * clears the adapter's selected position and logs a Umeng event.
 */
package com.minetra.freenote.adapter;

import android.view.View;

import com.minetra.freenote.bean.NoteIndex;
import com.umeng.analytics.MobclickAgent;

class FavouriteCancelListener implements View.OnClickListener {
    final FavouriteListAdapter adapter;
    final FavouriteListAdapter.TaskItemViewHoler holder;
    final NoteIndex noteIndex;

    FavouriteCancelListener(FavouriteListAdapter favouriteListAdapter, FavouriteListAdapter.TaskItemViewHoler taskItemViewHoler, NoteIndex noteIndex) {
        this.adapter = favouriteListAdapter;
        this.holder = taskItemViewHoler;
        this.noteIndex = noteIndex;
    }

    @Override
    public void onClick(View v) {
        this.adapter.hideExtraFunctions(this.holder, this.noteIndex);
        // -1 means no row is selected; the long-press listener sets a real position.
        this.adapter.selectedPosition = -1;
        MobclickAgent.onEvent(this.adapter.context, "freenote_longpress_cancel");
    }
}
