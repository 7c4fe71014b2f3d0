/*
 * Routes the favourite note's bar actions: back goes through FavouriteNoteActivity.saveOnBack, and
 * save goes through saveOnConfirm and then closes the keyboard. Each action then logs its own
 * analytics event.
 */
package com.minetra.freenote.activity.home;

import com.minetra.freenote.support.SoftKeyboardHelper;
import com.minetra.freenote.view.freenote_bar.AbsFreenoteBar;
import com.umeng.analytics.MobclickAgent;

class FavouriteBarListener implements AbsFreenoteBar.OnActionListener {

    final FavouriteNoteActivity activity;

    FavouriteBarListener(FavouriteNoteActivity favouriteNoteActivity) {
        activity = favouriteNoteActivity;
    }

    @Override // com.minetra.freenote.view.freenote_bar.AbsFreenoteBar.OnActionListener
    public void onBackClick() {
        FavouriteNoteActivity.saveOnBack(activity);
        MobclickAgent.onEvent(activity.getApplicationContext(), "freenote_edit_back");
    }

    @Override // com.minetra.freenote.view.freenote_bar.AbsFreenoteBar.OnActionListener
    public void onSaveClick() {
        FavouriteNoteActivity.saveOnConfirm(activity);
        // favour_sub_title is the field whose text FavouriteSubTitleWatcher copies into title, so
        // the keyboard is closed from that view.
        SoftKeyboardHelper.hideKeyboard(activity.favour_sub_title);
        MobclickAgent.onEvent(activity.getApplicationContext(), "freenote_edit_save");
    }
}
