/*
 * Positive-button handler for PxActivity's network download dialog: it resumes pending downloads
 * through DownloadService using the stored context, then finishes the activity that hosts the
 * dialog.
 */
package com.dallara.ad.clear;

import android.content.Context;
import android.content.DialogInterface;

import com.dallara.ad.sd.download.DownloadService;

/**使用者点击确定执行的弹窗行为**/
public class WifiDownloadConfirmListener implements DialogInterface.OnClickListener {

    public final PxActivity activity;
    public final Context context;

    public WifiDownloadConfirmListener(PxActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadService.resumePending(context);
        activity.finish();
    }
}
