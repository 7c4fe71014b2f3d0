/*
 * Deletes a favourite-list row on click: it takes the note out of the adapter's list, marks it
 * deleted and unfavourited, and persists that through the data manager. It also removes calendar
 * events with the note's title when a reminder was set, then tells the change listener and logs
 * the event.
 */
package com.minetra.freenote.adapter;

import android.text.TextUtils;
import android.view.View;

import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.support.CalendarHelper;
import com.umeng.analytics.MobclickAgent;

class FavouriteDeleteListener implements View.OnClickListener {
    final FavouriteListAdapter adapter;
    final int position;
    final NoteIndex noteIndex;

    FavouriteDeleteListener(FavouriteListAdapter favouriteListAdapter, int i, NoteIndex noteIndex) {
        this.adapter = favouriteListAdapter;
        this.position = i;
        this.noteIndex = noteIndex;
    }

    @Override
    public void onClick(View view) {
        // The row's current index in noteList is looked up, since the list may have changed since binding.
        int index = this.adapter.noteList.indexOf(this.noteIndex);
        if (index >= 0) {
            this.adapter.noteList.remove(index);
            this.adapter.notifyItemRemoved(index);
        }
        this.adapter.notifyDataSetChanged();
        NoteIndex item = this.noteIndex;
        // The flags are set before markDeleted, so the stored record carries the deleted,
        // unfavourited state.
        this.noteIndex.setIsDel(true);
        this.noteIndex.setIsFavourite(false);
        this.adapter.noteDataManager.markDeleted(this.noteIndex);
        // Only notes with a non-empty remind time trigger the calendar cleanup, which is keyed on
        // the title.
        if (!TextUtils.isEmpty(item.getRemindTime())) {
            CalendarHelper.deleteEventsByTitle(this.adapter.context, item.getTitle());
        }
        if (this.adapter.dataChangeListener != null) {
            this.adapter.dataChangeListener.onChanged(this.adapter.noteList);
        }
        this.adapter.selectedPosition = -1;
        MobclickAgent.onEvent(this.adapter.context, "freenote_longpress_del");
    }
}
