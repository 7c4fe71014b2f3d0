package com.minetra.freenote.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.jiduoduo.R;
import com.minetra.freenote.view.freenote_bar.FreenoteSelectorBar;
import com.minetra.freenote.view.picker.DateTimePickerView;
import com.minetra.freenote.view.richer_editor.RichTextEditor;
import com.zhy.view.flowlayout.TagFlowLayout;

public class TodoNoteActivity_ViewBinding implements Unbinder {
    private TodoNoteActivity target;

    @UiThread
    public TodoNoteActivity_ViewBinding(TodoNoteActivity target, View source) {
        // Kept so unbind knows which activity's fields to clear.
        this.target = target;

            // Each lookup is independent, so the order of these assignments does not matter.
            target.ct_title_bar = Utils.findRequiredViewAsType(source, R.id.ct_title_bar, "field 'ct_title_bar'", FreenoteSelectorBar.class);
            target.ct_sub_title = Utils.findRequiredViewAsType(source, R.id.ct_sub_title, "field 'ct_sub_title'", EditText.class);
            target.rich_editor = Utils.findRequiredViewAsType(source, R.id.rich_editor, "field 'rich_editor'", RichTextEditor.class);
            target.ct_label_btn = Utils.findRequiredViewAsType(source, R.id.ct_label_btn, "field 'ct_label_btn'", ImageView.class);
            target.ct_camera_btn = Utils.findRequiredViewAsType(source, R.id.ct_camera_btn, "field 'ct_camera_btn'", ImageView.class);
            target.ct_photos_btn = Utils.findRequiredViewAsType(source, R.id.ct_photos_btn, "field 'ct_photos_btn'", ImageView.class);
            target.label_container = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'label_container'", TagFlowLayout.class);
            target.date_text = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'date_text'", TextView.class);
            // date_selector is the panel that the date listeners and the keyboard listener show
            // and hide.
            target.date_selector = Utils.findRequiredViewAsType(source, R.id.date_selector, "field 'date_selector'", LinearLayout.class);
            target.date_picker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'date_picker'", DateTimePickerView.class);
            target.date_cancel = Utils.findRequiredViewAsType(source, R.id.date_cancel, "field 'date_cancel'", TextView.class);
            target.date_confirm = Utils.findRequiredViewAsType(source, R.id.date_confirm, "field 'date_confirm'", TextView.class);
            target.mul_nav = Utils.findRequiredViewAsType(source, R.id.mul_nav, "field 'mul_nav'", LinearLayout.class);
          }

    @Override
    @CallSuper
    public void unbind() {
        TodoNoteActivity target = this.target;
        // A second call throws because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

            // After this the activity's view fields are null, so any listener or save method that
            // touches a view afterwards fails.
            target.ct_title_bar = null;
            target.ct_sub_title = null;
            target.rich_editor = null;
            target.ct_label_btn = null;
            target.ct_camera_btn = null;
            target.ct_photos_btn = null;
            target.label_container = null;
            target.date_text = null;
            target.date_selector = null;
            target.date_picker = null;
            target.date_cancel = null;
            target.date_confirm = null;
            target.mul_nav = null;
          }
}
