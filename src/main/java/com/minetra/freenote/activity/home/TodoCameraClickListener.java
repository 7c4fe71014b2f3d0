package com.minetra.freenote.activity.home;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class TodoCameraClickListener implements View.OnClickListener {

    final TodoNoteActivity activity;

    TodoCameraClickListener(TodoNoteActivity todoNoteActivity) {
        activity = todoNoteActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        activity.requestCameraPermission();
        MobclickAgent.onEvent(activity.getApplicationContext(), "freenote_camera");
    }
}
