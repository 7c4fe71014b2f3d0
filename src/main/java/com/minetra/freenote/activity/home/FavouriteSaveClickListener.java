/*
 * Checks the favourite note before saving. The keyboard is closed first, an empty title shows a
 * toast, and a non-empty title goes on to requestCalendarPermission.
 */
package com.minetra.freenote.activity.home;

import android.text.TextUtils;
import android.view.View;

import com.dallara.ad.sd.download.AdUtils;
import com.minetra.freenote.support.SoftKeyboardHelper;

class FavouriteSaveClickListener implements View.OnClickListener {

    final FavouriteNoteActivity activity;

    FavouriteSaveClickListener(FavouriteNoteActivity favouriteNoteActivity) {
        activity = favouriteNoteActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        SoftKeyboardHelper.hideKeyboard(view);
        // Reads the title field that FavouriteSubTitleWatcher keeps in step with favour_sub_title.
        // TextUtils.isEmpty treats null as empty too.
        if (TextUtils.isEmpty(activity.title)) {
            AdUtils.showToast(activity, "标题不能为空", 0);
        } else {
            activity.requestCalendarPermission();
        }
    }
}
