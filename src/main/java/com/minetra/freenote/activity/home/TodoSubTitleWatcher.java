package com.minetra.freenote.activity.home;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the ct_sub_title text into activity.title after each edit. The other two callbacks do
 * nothing.
 */
class TodoSubTitleWatcher implements TextWatcher {

    final TodoNoteActivity activity;

    TodoSubTitleWatcher(TodoNoteActivity todoNoteActivity) {
        activity = todoNoteActivity;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        activity.title = activity.ct_sub_title.getText().toString();
    }
}
