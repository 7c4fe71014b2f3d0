/*
 * Handles a tap on a note row. If the note is not loading, it opens NewNoteActivity for that note,
 * clears the adapter's selected row and hides that row's extra buttons. While the note is loading,
 * it only shows a short toast.
 */
package com.minetra.freenote.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.minetra.freenote.activity.home.NewNoteActivity;
import com.minetra.freenote.bean.NoteIndex;

class TaskItemClickListener implements View.OnClickListener {
    final TaskListAdapter adapter;
    final NoteIndex index;
    final TaskListAdapter.TaskItemViewHoler holder;

    TaskItemClickListener(TaskListAdapter taskListAdapter, NoteIndex item, TaskListAdapter.TaskItemViewHoler hold){
        this.adapter = taskListAdapter;
        this.index = item;
        this.holder = hold;
    }

    @Override
    public void onClick(View v) {
        // TaskListAdapter.onBindViewHolder clears this flag once the note's version is no longer
        // above lastVersion, and until then the note cannot be opened from here.
        if(!index.getIsLoading()) {
            Intent detailIntent = new Intent(adapter.context, NewNoteActivity.class);
            detailIntent.putExtra("type", index.getCategoryName());
            detailIntent.putExtra("task_bean", index);
            detailIntent.putExtra("status", 1);
            // Passes the current sync mode to the note manager before the editor starts.
            adapter.dataManager.onModeChanged(adapter.syncManager.getSyncMode());
            adapter.context.startActivity(detailIntent);
            adapter.selectedPosition = -1;
            adapter.hideExtraFunctions(holder, index);
        }else{
            Toast.makeText(adapter.context, "正在同步中，请稍后...", Toast.LENGTH_SHORT).show();
        }
    }
}
