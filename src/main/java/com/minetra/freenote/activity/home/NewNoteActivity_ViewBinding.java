/*
 * Connects the new-note screen's layout to NewNoteActivity: the constructor resolves 28 views
 * under source by id and stores each in a field of the activity, and unbind nulls the same 28
 * fields. Several fields use app-specific view types, such as the rich text editor, the date-time
 * picker, the audio recorder box and the background selector. The layout must therefore declare
 * those exact classes, or subclasses of them, under these ids. Calling unbind a second time
 * throws.
 */
package com.minetra.freenote.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.jiduoduo.R;
import com.minetra.freenote.view.SelectButton;
import com.minetra.freenote.view.editbgview.FnEditBgView;
import com.minetra.freenote.view.font_color_selector.FontColorSelector;
import com.minetra.freenote.view.freenote_bar.FreenoteImgBtnSelectorBar;
import com.minetra.freenote.view.picker.DateTimePickerView;
import com.minetra.freenote.view.record_audio_view.RecordAudioView;
import com.minetra.freenote.view.richer_editor.RichTextEditor;
import com.zhy.view.flowlayout.TagFlowLayout;

public class NewNoteActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value after unbind signals that the bindings
   * were cleared.
   */
  private NewNoteActivity target;

  /**
   * Lookups run in declaration order and stop at the first failure. A missing id or a view of the
   * wrong class throws IllegalStateException naming the field, and any fields after it on target
   * stay unset.
   */
  @UiThread
  public NewNoteActivity_ViewBinding(NewNoteActivity target, View source) {
    this.target = target;

    target.new_note_container = Utils.findRequiredViewAsType(source, R.id.new_note_container, "field 'new_note_container'", RelativeLayout.class);
    target.ct_task_container = Utils.findRequiredViewAsType(source, R.id.ct_task_container, "field 'ct_task_container'", ScrollView.class);
    // The cast target is the custom title bar type, so a plain view under ct_title_bar in the
    // layout would fail the type check here.
    target.ct_title_bar = Utils.findRequiredViewAsType(source, R.id.ct_title_bar, "field 'ct_title_bar'", FreenoteImgBtnSelectorBar.class);
    target.ct_sub_title = Utils.findRequiredViewAsType(source, R.id.ct_sub_title, "field 'ct_sub_title'", EditText.class);
    target.rich_editor = Utils.findRequiredViewAsType(source, R.id.rich_editor, "field 'rich_editor'", RichTextEditor.class);
    target.ct_label_btn = Utils.findRequiredViewAsType(source, R.id.ct_label_btn, "field 'ct_label_btn'", ImageView.class);
    // ct_font_btn, and edit_bg_btn further down, are SelectButton while the other toolbar buttons
    // are plain ImageView. Swapping them in the layout needs the field types changed as well.
    target.ct_font_btn = Utils.findRequiredViewAsType(source, R.id.ct_font_btn, "field 'ct_font_btn'", SelectButton.class);
    target.ct_camera_btn = Utils.findRequiredViewAsType(source, R.id.ct_camera_btn, "field 'ct_camera_btn'", ImageView.class);
    target.ct_photos_btn = Utils.findRequiredViewAsType(source, R.id.ct_photos_btn, "field 'ct_photos_btn'", ImageView.class);
    target.ct_record_btn = Utils.findRequiredViewAsType(source, R.id.ct_record_btn, "field 'ct_record_btn'", ImageView.class);
    target.label_container = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'label_container'", TagFlowLayout.class);
    // date_text, date_selector, date_picker, date_cancel and date_confirm together form the date
    // group. Each of them must exist in the layout under its id, even when it is not shown.
    target.date_text = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'date_text'", TextView.class);
    target.date_selector = Utils.findRequiredViewAsType(source, R.id.date_selector, "field 'date_selector'", LinearLayout.class);
    target.ct_record_function_box = Utils.findRequiredViewAsType(source, R.id.ct_record_function_box, "field 'ct_record_function_box'", RecordAudioView.class);
    target.font_color_selector = Utils.findRequiredViewAsType(source, R.id.font_color_selector, "field 'font_color_selector'", FontColorSelector.class);
    target.date_picker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'date_picker'", DateTimePickerView.class);
    target.date_cancel = Utils.findRequiredViewAsType(source, R.id.date_cancel, "field 'date_cancel'", TextView.class);
    target.date_confirm = Utils.findRequiredViewAsType(source, R.id.date_confirm, "field 'date_confirm'", TextView.class);
    target.mul_nav = Utils.findRequiredViewAsType(source, R.id.mul_nav, "field 'mul_nav'", LinearLayout.class);
    target.remind_container = Utils.findRequiredViewAsType(source, R.id.remind_container, "field 'remind_container'", LinearLayout.class);
    target.remind_img = Utils.findRequiredViewAsType(source, R.id.remind_img, "field 'remind_img'", ImageView.class);
    target.create_time_text = Utils.findRequiredViewAsType(source, R.id.create_time_text, "field 'create_time_text'", TextView.class);
    // drawing_board is bound as a Button, unlike the image buttons around it.
    target.drawing_board = Utils.findRequiredViewAsType(source, R.id.drawing_board, "field 'drawing_board'", Button.class);
    target.edit_bg_btn = Utils.findRequiredViewAsType(source, R.id.edit_bg_btn, "field 'edit_bg_btn'", SelectButton.class);
    target.bg_selector = Utils.findRequiredViewAsType(source, R.id.bg_selector, "field 'bg_selector'", FnEditBgView.class);
    target.all_text_counter = Utils.findRequiredViewAsType(source, R.id.all_text_counter, "field 'all_text_counter'", TextView.class);
    // no_net and net_error are both bound as FrameLayout. The cast accepts subclasses, so any
    // FrameLayout subtype placed under these ids also binds.
    target.no_net = Utils.findRequiredViewAsType(source, R.id.no_net, "field 'no_net'", FrameLayout.class);
    target.net_error = Utils.findRequiredViewAsType(source, R.id.net_error, "field 'net_error'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity is copied to a local so the field can be nulled first; the lines below then
    // clear the activity's view references through that local.
    NewNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here in the same order. A field added to the
    // constructor needs a matching line here.
    target.new_note_container = null;
    target.ct_task_container = null;
    target.ct_title_bar = null;
    target.ct_sub_title = null;
    target.rich_editor = null;
    target.ct_label_btn = null;
    target.ct_font_btn = null;
    target.ct_camera_btn = null;
    target.ct_photos_btn = null;
    target.ct_record_btn = null;
    target.label_container = null;
    target.date_text = null;
    target.date_selector = null;
    target.ct_record_function_box = null;
    target.font_color_selector = null;
    target.date_picker = null;
    target.date_cancel = null;
    target.date_confirm = null;
    target.mul_nav = null;
    target.remind_container = null;
    target.remind_img = null;
    target.create_time_text = null;
    target.drawing_board = null;
    target.edit_bg_btn = null;
    target.bg_selector = null;
    target.all_text_counter = null;
    target.no_net = null;
    target.net_error = null;
  }
}
