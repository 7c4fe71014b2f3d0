package com.minetra.freenote.activity.home;

import com.minetra.freenote.support.FileCompressor;
import com.minetra.freenote.view.richer_editor.RichTextEditor;

import java.io.File;

/**
 * Inserts an image into the rich editor once compression finishes.
 */
class NewNoteEditorImageListener implements FileCompressor.CompressCallback {

    final NewNoteActivity activity;

    NewNoteEditorImageListener(NewNoteActivity newNoteActivity) {
        activity = newNoteActivity;
    }

    /**
     * On failure the uncompressed imagePath is inserted instead, so the image still appears.
     */
    @Override // com.minetra.freenote.support.FileCompressor.CompressCallback
    public void onFailure() {
        RichTextEditor richEditor = activity.rich_editor;
        String path = activity.imagePath;
        activity.rich_editor.getMeasuredWidth();
        richEditor.insertImageFromPath(path);
    }

    /**
     * On success the compressed file's path is used in place of imagePath.
     */
    @Override // com.minetra.freenote.support.FileCompressor.CompressCallback
    public void onSuccess(File file) {
        RichTextEditor richEditor = activity.rich_editor;
        String absolutePath = file.getAbsolutePath();
        activity.rich_editor.getMeasuredWidth();
        richEditor.insertImageFromPath(absolutePath);
    }
}
