/*
 * Sets a compressed image as the background of ct_task_container and closes the background
 * selector. If compression fails, it decodes the path held in bgColor instead.
 */
package com.minetra.freenote.activity.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.minetra.freenote.support.FileCompressor;

import java.io.File;

class NewNoteBackgroundListener implements FileCompressor.CompressCallback {

    final NewNoteActivity activity;

    NewNoteBackgroundListener(NewNoteActivity newNoteActivity) {
        activity = newNoteActivity;
    }

    @Override // com.minetra.freenote.support.FileCompressor.CompressCallback
    public void onFailure() {
        if (!TextUtils.isEmpty(activity.bgColor)) {
            // bgColor holds a file path here. decodeFile returns null when the file is missing or
            // not an image, and in that case nothing changes.
            Bitmap decodeFile = BitmapFactory.decodeFile(activity.bgColor);
            if (decodeFile != null) {
                activity.ct_task_container.setBackground(new BitmapDrawable(activity.getResources(), decodeFile));
                // Only this fallback path calls cacheImage; the compressed file in onSuccess is
                // not cached.
                activity.cacheImage(activity.bgColor);
                activity.hideBgSelector();
            }
        }
    }

    @Override // com.minetra.freenote.support.FileCompressor.CompressCallback
    public void onSuccess(File file) {
        Bitmap decodeFile;
        // A null file, or one that fails to decode, returns early and leaves the selector open.
        if (file == null || (decodeFile = BitmapFactory.decodeFile(file.getAbsolutePath())) == null) {
            return;
        }
        activity.ct_task_container.setBackground(new BitmapDrawable(activity.getResources(), decodeFile));
        activity.hideBgSelector();
    }
}
