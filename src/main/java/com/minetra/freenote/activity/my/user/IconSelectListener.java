/*
 * Handles the outcome of compressing a picked image by opening ClipImageActivity for result with
 * request code 2 and extra "type" 1. On success it crops the compressed file; on failure it crops
 * the URI carried by the intent given at construction.
 */
package com.minetra.freenote.activity.my.user;

import android.content.Intent;
import android.net.Uri;

import com.minetra.freenote.support.FileCompressor;
import com.minetra.freenote.view.clip.ClipImageActivity;

import java.io.File;

class IconSelectListener implements FileCompressor.CompressCallback {
    final UserIconSelectorActivity activity;
    final Intent intent;
    IconSelectListener(UserIconSelectorActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onSuccess(File file) {//start clip activity.
        // This local intent shadows the field, so the constructor's intent is left untouched here.
        Intent intent = new Intent(activity, ClipImageActivity.class);
        intent.putExtra("type", 1);
        intent.setData(Uri.fromFile(file));
        activity.startActivityForResult(intent, 2);
    }

    @Override
    public void onFailure() {
        Intent intentCrop = new Intent(activity, ClipImageActivity.class);
        intentCrop.putExtra("type", 1);
        intentCrop.setData(intent.getData());
        //start clip activity.
        activity.startActivityForResult(intentCrop, 2);
    }
}
