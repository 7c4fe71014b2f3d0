/*
 * Deletes a task-list row on click. It removes the note from noteList, flags it deleted and
 * unfavourited, and persists that through syncManager; when a remind time exists it removes
 * calendar events by title. It then passes the new list to itemsCallback, logs the event and posts
 * a bare Object on EventBus.
 */
package com.minetra.freenote.adapter;

import android.text.TextUtils;
import android.view.View;

import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.support.CalendarHelper;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

class TaskListDeleteListener implements View.OnClickListener {
    final TaskListAdapter adapter;
    final int position;
    final NoteIndex noteIndex;

    TaskListDeleteListener(TaskListAdapter taskListAdapter, int i, NoteIndex noteIndex) {
        this.adapter = taskListAdapter;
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
        this.noteIndex.setIsDel(true);
        this.noteIndex.setIsFavourite(false);
        // markDeleted receives the note after both flags are set, so the stored state is deleted
        // and unfavourited.
        this.adapter.syncManager.markDeleted(item);
        if (!TextUtils.isEmpty(item.getRemindTime())) {
            CalendarHelper.deleteEventsByTitle(this.adapter.context, item.getTitle());
        }
        if (this.adapter.itemsCallback != null) {
            this.adapter.itemsCallback.onItemsChanged(this.adapter.noteList);
        }
        this.adapter.selectedPosition = -1;
        MobclickAgent.onEvent(this.adapter.context, "freenote_longpress_del");
        // A new plain Object is posted, so only subscribers that take Object as their event type
        // receive it.
        EventBus.getDefault().post(new Object());
    }
}
