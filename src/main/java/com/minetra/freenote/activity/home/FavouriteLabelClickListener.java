/*
 * Opens LabelActivity to add a label to the favourite note. If labelList is null or already holds
 * three labels, a toast is shown instead.
 */
package com.minetra.freenote.activity.home;

import android.content.Intent;
import android.view.View;

import com.dallara.ad.sd.download.AdUtils;
import com.umeng.analytics.MobclickAgent;

class FavouriteLabelClickListener implements View.OnClickListener {

    final FavouriteNoteActivity activity;

    FavouriteLabelClickListener(FavouriteNoteActivity favouriteNoteActivity) {
        activity = favouriteNoteActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (activity.labelList == null || activity.labelList.size() >= 3) {
            AdUtils.showToast(activity, "标签最多三个", 0);
        } else {
            Intent intent = new Intent(activity, LabelActivity.class);
            // The new label's index is the current size, so with 2 labels it is added at index 2.
            intent.putExtra("index", activity.labelList.size());
            activity.startActivityForResult(intent, 3);
        }
        // Logged on every click, including refused ones.
        MobclickAgent.onEvent(activity.getApplicationContext(), "freenote_label");
    }
}
