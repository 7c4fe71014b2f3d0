package com.minetra.freenote.activity.home;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps activity.title equal to the favour_sub_title text after every edit. The save check
 * reads this field, not the view.
 */
class FavouriteSubTitleWatcher implements TextWatcher {

    final FavouriteNoteActivity activity;

    FavouriteSubTitleWatcher(FavouriteNoteActivity favouriteNoteActivity) {
        activity = favouriteNoteActivity;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        activity.title = activity.favour_sub_title.getText().toString();
    }
}
