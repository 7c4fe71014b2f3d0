/*
 * Cancel click on a lock-box row: it hides the row's extra actions through the adapter's static
 * helper, clears the selected position to -1 and logs a Umeng event.
 */
package com.minetra.freenote.adapter;

import android.view.View;

import com.minetra.freenote.bean.NoteIndex;
import com.umeng.analytics.MobclickAgent;

class LockBoxCancelListener implements View.OnClickListener {
    final LockBoxAdapter adapter;
    final LockBoxAdapter.TaskItemViewHoler holder;
    final NoteIndex noteIndex;

    LockBoxCancelListener(LockBoxAdapter lockBoxAdapter, LockBoxAdapter.TaskItemViewHoler taskItemViewHoler, NoteIndex noteIndex) {
        this.adapter = lockBoxAdapter;
        this.holder = taskItemViewHoler;
        this.noteIndex = noteIndex;
    }

    @Override
    public void onClick(View v) {
        // hideExtraFunctions is static here and takes the adapter as its first argument, unlike
        // the instance call the favourite list uses.
        LockBoxAdapter.hideExtraFunctions(this.adapter, this.holder, this.noteIndex);
        this.adapter.selectedPosition = -1;
        MobclickAgent.onEvent(this.adapter.context, "freenote_longpress_cancel");
    }
}
