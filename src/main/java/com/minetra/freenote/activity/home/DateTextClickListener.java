/*
 * Opens the date picker panel when the date label is tapped, after hiding the soft keyboard, and
 * logs an analytics event.
 */
package com.minetra.freenote.activity.home;

import android.view.View;

import com.minetra.freenote.support.SoftKeyboardHelper;
import com.umeng.analytics.MobclickAgent;

class DateTextClickListener implements View.OnClickListener {
    final TodoNoteActivity activity;

    DateTextClickListener(TodoNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden first because the activity's keyboard listener hides this panel
        // whenever the keyboard appears.
        SoftKeyboardHelper.hideKeyboard(view);
        activity.date_selector.setVisibility(View.VISIBLE);
        MobclickAgent.onEvent(activity.getApplicationContext(), "freenote_time_picker");
    }
}
