/*
 * Connects FavouriteNoteActivity's view fields to its layout. The constructor looks up each id in
 * the source view and casts it to the field's type; a missing view or wrong type throws an
 * exception that names the field. unbind clears every field so the activity no longer holds its
 * views, and it can run only once.
 */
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
import com.minetra.freenote.view.freenote_bar.FreenoteNavigationBar;
import com.minetra.freenote.view.picker.DateTimePickerView;
import com.minetra.freenote.view.richer_editor.RichTextEditor;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FavouriteNoteActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; set to null by unbind, which marks the bindings as cleared.
     */
    private FavouriteNoteActivity target;

    /**
     * Must run on the UI thread, after the layout that contains these ids has been inflated into
     * source.
     */
    @UiThread
    public FavouriteNoteActivity_ViewBinding(FavouriteNoteActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the exception thrown when this view is missing or not
        // a FreenoteNavigationBar.
        target.favour_title_bar = Utils.findRequiredViewAsType(source, R.id.favour_title_bar, "field 'favour_title_bar'", FreenoteNavigationBar.class);
        target.favour_sub_title = Utils.findRequiredViewAsType(source, R.id.favour_sub_title, "field 'favour_sub_title'", EditText.class);
        target.favour_rich_editor = Utils.findRequiredViewAsType(source, R.id.favour_rich_editor, "field 'favour_rich_editor'", RichTextEditor.class);
        target.favour_label_btn = Utils.findRequiredViewAsType(source, R.id.favour_label_btn, "field 'favour_label_btn'", ImageView.class);
        target.favour_camera_btn = Utils.findRequiredViewAsType(source, R.id.favour_camera_btn, "field 'favour_camera_btn'", ImageView.class);
        target.favour_photos_btn = Utils.findRequiredViewAsType(source, R.id.favour_photos_btn, "field 'favour_photos_btn'", ImageView.class);
        target.favour_label_container = Utils.findRequiredViewAsType(source, R.id.favour_label_container, "field 'favour_label_container'", TagFlowLayout.class);
        target.favour_date_text = Utils.findRequiredViewAsType(source, R.id.favour_date_text, "field 'favour_date_text'", TextView.class);
        target.favour_date_selector = Utils.findRequiredViewAsType(source, R.id.favour_date_selector, "field 'favour_date_selector'", LinearLayout.class);
        target.favour_date_picker = Utils.findRequiredViewAsType(source, R.id.favour_date_picker, "field 'favour_date_picker'", DateTimePickerView.class);
        target.favour_date_cancel = Utils.findRequiredViewAsType(source, R.id.favour_date_cancel, "field 'favour_date_cancel'", TextView.class);
        target.favour_date_confirm = Utils.findRequiredViewAsType(source, R.id.favour_date_confirm, "field 'favour_date_confirm'", TextView.class);
        target.favour_mul_nav = Utils.findRequiredViewAsType(source, R.id.favour_mul_nav, "field 'favour_mul_nav'", LinearLayout.class);
        target.favour_remind_container = Utils.findRequiredViewAsType(source, R.id.favour_remind_container, "field 'favour_remind_container'", LinearLayout.class);
        target.favour_remind_img = Utils.findRequiredViewAsType(source, R.id.favour_remind_img, "field 'favour_remind_img'", ImageView.class);
        target.favour_create_time_text = Utils.findRequiredViewAsType(source, R.id.favour_create_time_text, "field 'favour_create_time_text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FavouriteNoteActivity target = this.target;
        // A second call to unbind throws IllegalStateException instead of silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so any later call fails at the
        // check above.
        this.target = null;

        // Clearing each view field lets the view tree be garbage collected while the activity
        // object is still referenced.
        target.favour_title_bar = null;
        target.favour_sub_title = null;
        target.favour_rich_editor = null;
        target.favour_label_btn = null;
        target.favour_camera_btn = null;
        target.favour_photos_btn = null;
        target.favour_label_container = null;
        target.favour_date_text = null;
        target.favour_date_selector = null;
        target.favour_date_picker = null;
        target.favour_date_cancel = null;
        target.favour_date_confirm = null;
        target.favour_mul_nav = null;
        target.favour_remind_container = null;
        target.favour_remind_img = null;
        target.favour_create_time_text = null;
    }
}
