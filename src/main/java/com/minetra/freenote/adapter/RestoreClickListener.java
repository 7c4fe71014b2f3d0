/*
 * Restores a recycle-bin note on click. The note leaves the adapter's list, its del flag is
 * cleared, and it goes back through noteManager.restoreIndex. The adapter's deleteListener, if
 * set, then receives the shrunk list.
 */
package com.minetra.freenote.adapter;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.dallara.ad.sd.download.AdUtils;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.support.CalendarHelper;

class RestoreClickListener implements View.OnClickListener {
    final RecycleBinAdapter adapter;
    final int position;

    RestoreClickListener(RecycleBinAdapter adapter2, int i) {
        this.adapter = adapter2;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // Removal uses the position captured at bind time, so that index must still match the list
        // when the click arrives.
        NoteIndex noteIndexBean = this.adapter.noteList.remove(this.position);
        this.adapter.notifyItemRemoved(this.position);
        this.adapter.notifyDataSetChanged();
        noteIndexBean.setIsDel(false);
        this.adapter.noteManager.restoreIndex(noteIndexBean);
        // A to-do note gets its calendar event back only if its remind time is still ahead and the
        // device runs API 24 or newer. The title is passed for both text arguments.
        if ("待办".equals(noteIndexBean.getCategoryName()) && !TextUtils.isEmpty(noteIndexBean.getRemindTime())) {
            String remindTimeMill = noteIndexBean.getRemindTime();
            long remindTimeMilliseconds = AdUtils.parseTimeMillis(this.adapter.context, remindTimeMill);
            if (remindTimeMilliseconds - System.currentTimeMillis() > 0 && Build.VERSION.SDK_INT >= 24) {
                CalendarHelper.insertEvent(this.adapter.context, noteIndexBean.getTitle(), noteIndexBean.getTitle(), remindTimeMilliseconds, 0);
            }
        }
        if (this.adapter.deleteListener != null) {
            this.adapter.deleteListener.onDelete(this.adapter.noteList);
        }
        this.adapter.selectedPosition = -1;
    }
}
