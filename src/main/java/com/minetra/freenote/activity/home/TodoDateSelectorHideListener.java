package com.minetra.freenote.activity.home;

import android.view.View;

class TodoDateSelectorHideListener implements View.OnClickListener {

    final TodoNoteActivity activity;

    TodoDateSelectorHideListener(TodoNoteActivity todoNoteActivity) {
        activity = todoNoteActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // GONE also frees the layout space the selector took.
        activity.date_selector.setVisibility(View.GONE);
    }
}
