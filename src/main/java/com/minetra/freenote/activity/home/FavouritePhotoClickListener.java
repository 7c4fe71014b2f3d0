/*
 * Opens the gallery from the favourite note screen and logs the photo event straight after the
 * call, before any image is picked.
 */
package com.minetra.freenote.activity.home;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class FavouritePhotoClickListener implements View.OnClickListener {

    final FavouriteNoteActivity activity;

    FavouritePhotoClickListener(FavouriteNoteActivity favouriteNoteActivity) {
        activity = favouriteNoteActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        activity.openGallery();
        MobclickAgent.onEvent(activity.getApplicationContext(), "freenote_photo");
    }
}
