package com.minetra.freenote.activity.home;

import android.util.Log;

import com.minetra.freenote.support.FileCompressor;
import com.minetra.freenote.view.richer_editor.RichTextEditor;

import java.io.File;

/**
 * Inserts a photo into the rich editor after compression and logs the compressed path.
 */
class NewNotePhotoCompressListener implements FileCompressor.CompressCallback {

    final NewNoteActivity activity;

    NewNotePhotoCompressListener(NewNoteActivity newNoteActivity) {
        activity = newNoteActivity;
    }

    /**
     * Falls back to the original imagePath when compression fails, so the photo is still inserted.
     */
    @Override // com.minetra.freenote.support.FileCompressor.CompressCallback
    public void onFailure() {
        RichTextEditor richEditor = activity.rich_editor;
        String path = activity.imagePath;
        activity.rich_editor.getMeasuredWidth();
        richEditor.insertImageFromPath(path);
    }

    /**
     * The editor gets the compressed file, not imagePath.
     */
    @Override // com.minetra.freenote.support.FileCompressor.CompressCallback
    public void onSuccess(File file) {
        Log.d("ZH_FreeNote", "photo compressImg :" + file.getAbsolutePath());
        RichTextEditor richEditor = activity.rich_editor;
        String absolutePath = file.getAbsolutePath();
        activity.rich_editor.getMeasuredWidth();
        richEditor.insertImageFromPath(absolutePath);
    }
}
