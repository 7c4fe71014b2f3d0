/*
 * Confirms the reminder picked in favour_date_picker. It hides the selector, turns the picked date
 * into text and a number, and stores both as the reminder. It then adds a calendar event for the
 * title, schedules the tip and shows the text.
 */
package com.minetra.freenote.activity.home;

import android.text.TextUtils;
import android.view.View;

import com.dallara.ad.sd.download.AdUtils;
import com.minetra.freenote.manager.TaskManager;
import com.umeng.analytics.MobclickAgent;

class FavouriteDateConfirmListener implements View.OnClickListener {

    final FavouriteNoteActivity activity;

    FavouriteDateConfirmListener(FavouriteNoteActivity favouriteNoteActivity) {
        activity = favouriteNoteActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        activity.favour_date_selector.setVisibility(View.GONE);
        activity.pendingText = AdUtils.formatCalendar(activity.favour_date_picker.getSelectedDate());
        // The number is the parsed time plus the current task count, so with 4 tasks it lands 4 ms
        // after the picked time.
        activity.pendingLong = AdUtils.parseTimeMillis(activity, activity.pendingText) + TaskManager.getInstance().getTaskCount();
        if (!TextUtils.isEmpty(activity.remindTime)) {
            // Checked before remindTime is overwritten below, so a shortcut is made only when a
            // reminder already existed before this confirm.
            activity.createShortcut(activity.task.title);
        }
        activity.remindTime = activity.pendingText;
        activity.remindTimeLong = activity.pendingLong;
        activity.addCalendarEvent(activity.pendingText, activity.title);
        MobclickAgent.onEvent(activity.getApplicationContext(), "freenote_time_picker_confirm");
        // Scheduled with the same offset value that was stored in remindTimeLong.
        activity.showRemindTip(activity.pendingLong);
        activity.favour_date_text.setText(activity.remindTime);
        if (activity.favour_date_text.getVisibility() != View.VISIBLE) {
            activity.favour_date_text.setVisibility(View.VISIBLE);
        }
    }
}
