/*
 * Applies choices from the background picker: a picked color string is shown at once and marks the
 * note modified, while the add button opens the gallery under request code 5 for an image
 * background.
 */
package com.minetra.freenote.activity.home;

import android.graphics.Color;

import com.minetra.freenote.view.editbgview.OnEditBgClickListener;

//背景选择器的点击监听
class EditBgListener implements OnEditBgClickListener {

    private final NewNoteActivity activity;


    EditBgListener (NewNoteActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onColorPicked (String colorStr) {
        activity.bgColor = colorStr;
        activity.ct_task_container.setBackgroundColor(Color.parseColor(colorStr));
        activity.modified = true;
    }

    @Override
    public void onAddClick () {
        activity.openPhotoPicker(5);
    }
}
