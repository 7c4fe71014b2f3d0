/*
 * Handles the calendar toolbar menu. The cl_add item starts a new note and logs an analytics
 * event. The cl_search item scrolls the calendar back to the current day and hides itself. Any
 * other item id is ignored.
 */
package com.minetra.freenote.activity.home;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.sf.jiduoduo.R;
import com.umeng.analytics.MobclickAgent;

class CalendarMenuItemListener implements Toolbar.OnMenuItemClickListener {

    final CalendarActivity activity;

    CalendarMenuItemListener(CalendarActivity calendarActivity) {
        activity = calendarActivity;
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId != R.id.cl_add) {
            if (itemId == R.id.cl_search) {
                activity.calendarView.scrollToCurrent();
                // CalendarSelectListener shows this item again when a day other than the current
                // one is selected.
                activity.searchItem.setVisible(false);
            }
        } else {
            activity.startNewNote();
            MobclickAgent.onEvent(activity.getApplicationContext(), "freenote_calendar_add");
        }
        // Returns false for every item, including the two that are handled.
        return false;
    }
}
