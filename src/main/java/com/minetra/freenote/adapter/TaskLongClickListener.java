/*
 * On long press of a task row, stores its bound position as the TaskListAdapter's
 * selectedPosition, shows the row's extra functions and redraws all rows. Returning true consumes
 * the event, so no click follows.
 */
package com.minetra.freenote.adapter;

import android.view.View;

class TaskLongClickListener implements View.OnLongClickListener {
    final TaskListAdapter adapter;
    final int position;
    final TaskListAdapter.TaskItemViewHoler viewHoler;

    TaskLongClickListener(TaskListAdapter adapter2, int i, TaskListAdapter.TaskItemViewHoler taskItemViewHoler) {
        this.adapter = adapter2;
        this.position = i;
        this.viewHoler = taskItemViewHoler;
    }

    @Override
    public boolean onLongClick(View v) {
        this.adapter.selectedPosition = this.position;
        this.adapter.showExtraFunctions(this.viewHoler);
        this.adapter.notifyDataSetChanged();
        return true;
    }
}
