/*
 * Handles the confirm button of the date picker panel on the task screen. It hides the panel,
 * copies the picked date into the activity's date, weekday and reminder fields, and refreshes the
 * date label. The save methods later read those fields.
 */
package com.minetra.freenote.activity.home;

import android.view.View;

import com.dallara.ad.sd.download.AdUtils;
import com.minetra.freenote.manager.TaskManager;

class DateConfirmListener implements View.OnClickListener {
    final TodoNoteActivity activity;

    DateConfirmListener(TodoNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.date_selector.setVisibility(View.GONE);
        activity.dateTime = AdUtils.formatCalendar(activity.date_picker.getSelectedDate());
        activity.week = AdUtils.weekdayOf(activity.dateTime);
        activity.remindTime = AdUtils.formatCalendar(activity.date_picker.getSelectedDate());
        // The parsed millisecond time is offset by the current task count, so with 3 stored tasks
        // the stored value is 3 ms after the picked time.
        activity.remindTimeLong = AdUtils.parseTimeMillis(activity, activity.remindTime) + TaskManager.getInstance().getTaskCount();
        // The label shows the same date text plus weekday that initViews first puts there.
        activity.date_text.setText(activity.dateTime + " " + activity.week);
    }
}
