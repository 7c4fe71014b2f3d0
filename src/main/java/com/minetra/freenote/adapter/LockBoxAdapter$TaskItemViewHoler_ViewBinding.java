/*
 * Binds the views of one LockBoxAdapter.TaskItemViewHoler to the children of an inflated list
 * item, and later releases them. The constructor looks up each view by its R.id in the source view
 * and assigns it to the matching holder field, so every field is filled before the holder is used.
 * unbind() must be called at most once: it clears the stored holder reference first and then sets
 * every bound field back to null.
 */
package com.minetra.freenote.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.jiduoduo.R;

/**
 * ButterKnife.bind in TaskItemViewHoler's constructor creates an instance of this class, and that
 * instance performs the lookups below.
 */
public class LockBoxAdapter$TaskItemViewHoler_ViewBinding implements Unbinder {
  /**
   * This field is the only record of whether binding is still active: it is non-null from
   * construction until the first unbind() and null afterwards.
   */
  private LockBoxAdapter.TaskItemViewHoler holder;

  @UiThread
  public LockBoxAdapter$TaskItemViewHoler_ViewBinding(LockBoxAdapter.TaskItemViewHoler holder,
      View source) {
    this.holder = holder;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from source or the
    // view is not of the given class. The quoted field description is used in that error message,
    // so a layout change that drops or retypes one of these ids fails here, when the holder is
    // created.
    holder.rylock_task_card = Utils.findRequiredViewAsType(source, R.id.rylock_task_card, "field 'rylock_task_card'", CardView.class);
    holder.rylock_task_container = Utils.findRequiredViewAsType(source, R.id.rylock_task_container, "field 'rylock_task_container'", LinearLayout.class);
    holder.rylock_item_time_txt = Utils.findRequiredViewAsType(source, R.id.rylock_item_time_txt, "field 'rylock_item_time_txt'", TextView.class);
    holder.rylock_item_date_txt = Utils.findRequiredViewAsType(source, R.id.rylock_item_date_txt, "field 'rylock_item_date_txt'", TextView.class);
    holder.rylock_item_title = Utils.findRequiredViewAsType(source, R.id.rylock_item_title, "field 'rylock_item_title'", TextView.class);
    holder.rylock_item_content = Utils.findRequiredViewAsType(source, R.id.rylock_item_content, "field 'rylock_item_content'", TextView.class);
    holder.rylock_image_1 = Utils.findRequiredViewAsType(source, R.id.rylock_image_1, "field 'rylock_image_1'", ImageView.class);
    holder.rylock_image_2 = Utils.findRequiredViewAsType(source, R.id.rylock_image_2, "field 'rylock_image_2'", ImageView.class);
    holder.rylock_image_3 = Utils.findRequiredViewAsType(source, R.id.rylock_image_3, "field 'rylock_image_3'", ImageView.class);
    holder.rylock_lab_1 = Utils.findRequiredViewAsType(source, R.id.rylock_lab_1, "field 'rylock_lab_1'", ImageView.class);
    holder.rylock_lab_2 = Utils.findRequiredViewAsType(source, R.id.rylock_lab_2, "field 'rylock_lab_2'", ImageView.class);
    holder.rylock_lab_3 = Utils.findRequiredViewAsType(source, R.id.rylock_lab_3, "field 'rylock_lab_3'", ImageView.class);
    // This field is declared as a plain View, so findRequiredView only checks that the id exists
    // and performs no type cast.
    holder.rylock_task_type_view = Utils.findRequiredView(source, R.id.rylock_task_type_view, "field 'rylock_task_type_view'");
    holder.rylock_task_type_icon = Utils.findRequiredViewAsType(source, R.id.rylock_task_type_icon, "field 'rylock_task_type_icon'", ImageView.class);
    holder.rylock_del_btn = Utils.findRequiredViewAsType(source, R.id.rylock_del_btn, "field 'rylock_del_btn'", TextView.class);
    holder.rylock_unlock_btn = Utils.findRequiredViewAsType(source, R.id.rylock_unlock_btn, "field 'rylock_unlock_btn'", TextView.class);
    holder.rylock_cancel_btn = Utils.findRequiredViewAsType(source, R.id.rylock_cancel_btn, "field 'rylock_cancel_btn'", TextView.class);
    // Both checkbox fields must be CheckBox in the layout. Declaring them as a different widget
    // there makes this lookup throw.
    holder.rylock_done_btn = Utils.findRequiredViewAsType(source, R.id.rylock_done_btn, "field 'rylock_done_btn'", CheckBox.class);
    holder.rylock_favour_btn = Utils.findRequiredViewAsType(source, R.id.rylock_favour_btn, "field 'rylock_favour_btn'", CheckBox.class);
    holder.rylock_item_remind_container = Utils.findRequiredViewAsType(source, R.id.rylock_item_remind_container, "field 'rylock_item_remind_container'", LinearLayout.class);
    holder.rylock_item_remind_time_text = Utils.findRequiredViewAsType(source, R.id.rylock_item_remind_time_text, "field 'rylock_item_remind_time_text'", TextView.class);
    holder.rylock_record_audio_container = Utils.findRequiredViewAsType(source, R.id.rylock_record_audio_container, "field 'rylock_record_audio_container'", LinearLayout.class);
    holder.rylock_audio_duration_text = Utils.findRequiredViewAsType(source, R.id.rylock_audio_duration_text, "field 'rylock_audio_duration_text'", TextView.class);
    holder.rylock_extra_function_container = Utils.findRequiredViewAsType(source, R.id.rylock_extra_function_container, "field 'rylock_extra_function_container'", FrameLayout.class);
    holder.rylock_upload_img = Utils.findRequiredViewAsType(source, R.id.rylock_upload_img, "field 'rylock_upload_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local first so that this.holder can be cleared before the
    // fields are nulled. A second unbind() call then finds null and throws instead of running
    // again.
    LockBoxAdapter.TaskItemViewHoler holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Each view reference is dropped from the holder so it no longer points at the item's views.
    // After this, any holder code that touches these fields fails with a NullPointerException.
    holder.rylock_task_card = null;
    holder.rylock_task_container = null;
    holder.rylock_item_time_txt = null;
    holder.rylock_item_date_txt = null;
    holder.rylock_item_title = null;
    holder.rylock_item_content = null;
    holder.rylock_image_1 = null;
    holder.rylock_image_2 = null;
    holder.rylock_image_3 = null;
    holder.rylock_lab_1 = null;
    holder.rylock_lab_2 = null;
    holder.rylock_lab_3 = null;
    holder.rylock_task_type_view = null;
    holder.rylock_task_type_icon = null;
    holder.rylock_del_btn = null;
    holder.rylock_unlock_btn = null;
    holder.rylock_cancel_btn = null;
    holder.rylock_done_btn = null;
    holder.rylock_favour_btn = null;
    holder.rylock_item_remind_container = null;
    holder.rylock_item_remind_time_text = null;
    holder.rylock_record_audio_container = null;
    holder.rylock_audio_duration_text = null;
    holder.rylock_extra_function_container = null;
    holder.rylock_upload_img = null;
  }
}
