package com.minetra.freenote.activity.home;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class TodoPhotoClickListener implements View.OnClickListener {

    final TodoNoteActivity activity;

    TodoPhotoClickListener(TodoNoteActivity todoNoteActivity) {
        activity = todoNoteActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        activity.pickImage();
        MobclickAgent.onEvent(activity.getApplicationContext(), "freenote_photo");
    }
}
