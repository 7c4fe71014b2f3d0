package com.minetra.freenote.activity.home;

import com.minetra.freenote.support.SoftKeyboardHelper;
import com.minetra.freenote.view.freenote_bar.AbsFreenoteBar;
import com.umeng.analytics.MobclickAgent;

class TodoBarListener implements AbsFreenoteBar.OnActionListener {

    final TodoNoteActivity activity;

    TodoBarListener(TodoNoteActivity todoNoteActivity) {
        activity = todoNoteActivity;
    }

    @Override // com.minetra.freenote.view.freenote_bar.AbsFreenoteBar.OnActionListener
    public void onBackClick() {
        TodoNoteActivity.saveAndExit(activity);
        MobclickAgent.onEvent(activity.getApplicationContext(), "freenote_edit_back");
    }

    /**
     * Saves first, then hides the keyboard the subtitle field may have raised.
     */
    @Override // com.minetra.freenote.view.freenote_bar.AbsFreenoteBar.OnActionListener
    public void onSaveClick() {
        TodoNoteActivity.confirmSave(activity);
        SoftKeyboardHelper.hideKeyboard(activity.ct_sub_title);
        MobclickAgent.onEvent(activity.getApplicationContext(), "freenote_edit_save");
    }
}
