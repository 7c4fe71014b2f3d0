/*
 * Opens the drawing screen from the note editor; NewNoteActivity.onActivityResult gets the drawn
 * image back under request code 4.
 */
package com.minetra.freenote.activity.home;

import android.content.Intent;
import android.view.View;

import com.minetra.freenote.view.paintview.PaintActivity;
import com.umeng.analytics.MobclickAgent;

class DrawingBoardClickListener implements View.OnClickListener {

    private final NewNoteActivity activity;

    DrawingBoardClickListener (NewNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick (View v) {
        Intent intent = new Intent(activity, PaintActivity.class);
        // Set before leaving so the editor's onStop skips its auto-save while the drawing screen
        // is in front.
        activity.skipAutoSave = true;
        activity.startActivityForResult(intent, 4);
        MobclickAgent.onEvent(activity, "freenote_draw_board");
    }
}
