/*
 * Starts NewNoteActivity from MainActivity's add button, passing the current column name, a fixed
 * "main" channel and status 0, and logs an analytics event.
 */
package com.minetra.freenote.activity;

import android.content.Intent;
import android.view.View;

import com.minetra.freenote.activity.home.NewNoteActivity;
import com.umeng.analytics.MobclickAgent;

class AddNoteClickListener implements View.OnClickListener {
    final MainActivity activity;
    AddNoteClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent start = new Intent(activity, NewNoteActivity.class);
        start.putExtra("type", activity.columnBean.columnName);
        start.putExtra("channel", "main");
        start.putExtra("status", 0);
        // Request code 1 is the one MainActivity.onActivityResult checks, to re-select the home
        // tab when this screen returns RESULT_OK.
        activity.startActivityForResult(start, 1);
        MobclickAgent.onEvent(activity, "freenote_main_add");
    }
}
