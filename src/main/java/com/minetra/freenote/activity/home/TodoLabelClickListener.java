/*
 * Opens LabelActivity with request code 3 to add a label. If labels is null or already has three
 * entries, a toast is shown instead.
 */
package com.minetra.freenote.activity.home;

import android.content.Intent;
import android.view.View;

import com.dallara.ad.sd.download.AdUtils;
import com.umeng.analytics.MobclickAgent;

class TodoLabelClickListener implements View.OnClickListener {

    final TodoNoteActivity activity;

    TodoLabelClickListener(TodoNoteActivity todoNoteActivity) {
        activity = todoNoteActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (activity.labels == null || activity.labels.size() >= 3) {
            AdUtils.showToast(activity, "标签最多三个", 0);
        } else {
            Intent intent = new Intent(activity, LabelActivity.class);
            // The index is the next free slot, so with 1 label the new one goes to index 1.
            intent.putExtra("index", activity.labels.size());
            activity.startActivityForResult(intent, 3);
        }
        MobclickAgent.onEvent(activity.getApplicationContext(), "freenote_label");
    }
}
