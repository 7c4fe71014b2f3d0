/*
 * Inserts a photo into rich_editor once compression ends. It uses the compressed file, or the
 * original path in imagePath if compression fails.
 */
package com.minetra.freenote.activity.home;

import com.minetra.freenote.support.FileCompressor;
import com.minetra.freenote.view.richer_editor.RichTextEditor;

import java.io.File;

class NewNotePhotoInsertListener implements FileCompressor.CompressCallback {

    final NewNoteActivity activity;

    NewNotePhotoInsertListener(NewNoteActivity newNoteActivity) {
        activity = newNoteActivity;
    }

    /**
     * On failure the uncompressed imagePath is inserted instead, so the photo still appears.
     */
    @Override // com.minetra.freenote.support.FileCompressor.CompressCallback
    public void onFailure() {
        RichTextEditor richEditor = activity.rich_editor;
        // imagePath is read when the callback runs, so it must still hold the source photo's path
        // at that point.
        String path = activity.imagePath;
        activity.rich_editor.getMeasuredWidth();
        richEditor.insertImageFromPath(path);
    }

    /**
     * On success the compressed file replaces imagePath.
     */
    @Override // com.minetra.freenote.support.FileCompressor.CompressCallback
    public void onSuccess(File file) {
        RichTextEditor richEditor = activity.rich_editor;
        // file is expected to be non-null; a null would throw NullPointerException here.
        String absolutePath = file.getAbsolutePath();
        activity.rich_editor.getMeasuredWidth();
        richEditor.insertImageFromPath(absolutePath);
    }
}
