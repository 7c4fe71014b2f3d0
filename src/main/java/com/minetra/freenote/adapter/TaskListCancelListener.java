/*
 * Cancel click on a task-list row: it hides that row's extra actions through the adapter, clears
 * the adapter's selected position to -1 so no row stays selected, and logs the Umeng cancel event.
 */
package com.minetra.freenote.adapter;

import android.view.View;

import com.minetra.freenote.bean.NoteIndex;
import com.umeng.analytics.MobclickAgent;

class TaskListCancelListener implements View.OnClickListener {
    final TaskListAdapter adapter;
    final TaskListAdapter.TaskItemViewHoler holder;
    final NoteIndex noteIndex;

    TaskListCancelListener(TaskListAdapter taskListAdapter, TaskListAdapter.TaskItemViewHoler taskItemViewHoler, NoteIndex noteIndex) {
        this.adapter = taskListAdapter;
        this.holder = taskItemViewHoler;
        this.noteIndex = noteIndex;
    }

    @Override
    public void onClick(View view) {
        this.adapter.hideExtraFunctions(this.holder, this.noteIndex);
        this.adapter.selectedPosition = -1;
        MobclickAgent.onEvent(this.adapter.context, "freenote_longpress_cancel");
    }
}
