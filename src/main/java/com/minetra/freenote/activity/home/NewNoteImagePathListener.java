package com.minetra.freenote.activity.home;

import com.minetra.freenote.support.FileCompressor;

import java.io.File;

/**
 * Shares the saved note picture to WeChat, using the compressed file when there is one.
 */
class NewNoteImagePathListener implements FileCompressor.CompressCallback {

    final NewNoteActivity activity;
    /**
     * The original path, kept for the failure fallback.
     */
    final String path;

    NewNoteImagePathListener(NewNoteActivity newNoteActivity, String str) {
        this.activity = newNoteActivity;
        this.path = str;
    }

    @Override // com.minetra.freenote.support.FileCompressor.CompressCallback
    public void onFailure() {
        activity.shareToWx(path);
    }

    @Override // com.minetra.freenote.support.FileCompressor.CompressCallback
    public void onSuccess(File file) {
        activity.shareToWx(file.getAbsolutePath());
    }
}
