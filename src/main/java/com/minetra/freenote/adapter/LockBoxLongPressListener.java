/*
 * A long press on a lock-box row marks its bound position as selected, shows its extra actions and
 * redraws the list, consuming the event by returning true.
 */
package com.minetra.freenote.adapter;

import android.view.View;

class LockBoxLongPressListener implements View.OnLongClickListener {
    final LockBoxAdapter adapter;
    final int position;
    final LockBoxAdapter.TaskItemViewHoler holder;

    LockBoxLongPressListener(LockBoxAdapter lockBoxAdapter, int i, LockBoxAdapter.TaskItemViewHoler taskItemViewHoler) {
        this.adapter = lockBoxAdapter;
        this.position = i;
        this.holder = taskItemViewHoler;
    }

    @Override
    public boolean onLongClick(View view) {
        // position is captured at bind time, so it is the row's index as of that bind.
        this.adapter.selectedPosition = this.position;
        this.adapter.showExtraFunctions(this.holder);
        this.adapter.notifyDataSetChanged();
        return true;
    }
}
