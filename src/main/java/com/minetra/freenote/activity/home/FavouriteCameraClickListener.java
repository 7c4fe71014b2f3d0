/*
 * Asks the favourite note activity for camera permission, then logs the camera event right away,
 * whether or not permission is later granted.
 */
package com.minetra.freenote.activity.home;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class FavouriteCameraClickListener implements View.OnClickListener {

    final FavouriteNoteActivity activity;

    FavouriteCameraClickListener(FavouriteNoteActivity favouriteNoteActivity) {
        activity = favouriteNoteActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        activity.requestCameraPermission();
        MobclickAgent.onEvent(activity.getApplicationContext(), "freenote_camera");
    }
}
