/*
 * Finds each view of a recycle-bin list row by its resource id and stores it in the matching field
 * of a RecycleBinAdapter.RecycleBinHolder, then clears those fields again on unbind. The
 * constructor takes the holder and the row's root view and fills every field in one pass. Each
 * lookup goes through ButterKnife's Utils helpers, which throw if the id is missing from the row
 * or the view has another type. The holder is kept in a field so that unbind can reach the same
 * fields later. The holder reference also acts as a flag: once it is null, unbind cannot run
 * again.
 */
package com.minetra.freenote.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.sf.jiduoduo.R;

 public class RecycleBinAdapter$RecycleBinHolder_ViewBinding implements Unbinder {
 
  /**
   * Holder whose fields this binding filled; it is set to null by unbind, and a second unbind call
   * uses that null to detect the repeat.
   */
  private RecycleBinAdapter.RecycleBinHolder holder;
 
  @UiThread
  public RecycleBinAdapter$RecycleBinHolder_ViewBinding(RecycleBinAdapter.RecycleBinHolder target, View source) {
    // The holder is stored before any lookup, so unbind can later reach the same object that
    // received the views.
    this.holder = target;
 
    // Each required lookup fails fast if the layout lacks the id or the view is not of the given
    // class. The quoted field name only goes into that failure message.
    target.rybin_task_card = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rybin_task_card, "field 'rybin_task_card'", androidx.cardview.widget.CardView.class);
    target.rybin_task_container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rybin_task_container, "field 'rybin_task_container'", android.widget.LinearLayout.class);
    target.rybin_item_time_txt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rybin_item_time_txt, "field 'rybin_item_time_txt'", android.widget.TextView.class);
    target.rybin_item_date_txt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rybin_item_date_txt, "field 'rybin_item_date_txt'", android.widget.TextView.class);
    target.rybin_item_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rybin_item_title, "field 'rybin_item_title'", android.widget.TextView.class);
    target.rybin_item_content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rybin_item_content, "field 'rybin_item_content'", android.widget.TextView.class);
    target.rybin_image_1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rybin_image_1, "field 'rybin_image_1'", android.widget.ImageView.class);
    target.rybin_image_2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rybin_image_2, "field 'rybin_image_2'", android.widget.ImageView.class);
    target.rybin_image_3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rybin_image_3, "field 'rybin_image_3'", android.widget.ImageView.class);
    target.rybin_lab_1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rybin_lab_1, "field 'rybin_lab_1'", android.widget.ImageView.class);
    target.rybin_lab_2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rybin_lab_2, "field 'rybin_lab_2'", android.widget.ImageView.class);
    target.rybin_lab_3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rybin_lab_3, "field 'rybin_lab_3'", android.widget.ImageView.class);
    // This field is declared as a plain View, so the lookup needs no type check and returns the
    // view without a cast.
    target.rybin_task_type_view = butterknife.internal.Utils.findRequiredView(source, R.id.rybin_task_type_view, "field 'rybin_task_type_view'");
    target.rybin_task_type_icon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rybin_task_type_icon, "field 'rybin_task_type_icon'", android.widget.ImageView.class);
    target.rybin_restore_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rybin_restore_btn, "field 'rybin_restore_btn'", android.widget.TextView.class);
    target.rybin_del_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rybin_del_btn, "field 'rybin_del_btn'", android.widget.TextView.class);
    target.rybin_cancel_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rybin_cancel_btn, "field 'rybin_cancel_btn'", android.widget.TextView.class);
    // The done and favour buttons are CheckBoxes, unlike the restore, delete and cancel buttons
    // above, which are TextViews.
    target.rybin_done_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rybin_done_btn, "field 'rybin_done_btn'", android.widget.CheckBox.class);
    target.rybin_favour_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rybin_favour_btn, "field 'rybin_favour_btn'", android.widget.CheckBox.class);
    target.rybin_item_remind_container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rybin_item_remind_container, "field 'rybin_item_remind_container'", android.widget.LinearLayout.class);
    target.rybin_item_remind_time_text = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rybin_item_remind_time_text, "field 'rybin_item_remind_time_text'", android.widget.TextView.class);
    target.rybin_record_audio_container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rybin_record_audio_container, "field 'rybin_record_audio_container'", android.widget.LinearLayout.class);
    target.rybin_audio_duration_text = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rybin_audio_duration_text, "field 'rybin_audio_duration_text'", android.widget.TextView.class);
    // The extra-function container is a FrameLayout, and the adapter shows and hides it as one
    // unit when a row is selected.
    target.rybin_extra_function_container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rybin_extra_function_container, "field 'rybin_extra_function_container'", android.widget.FrameLayout.class);
  }
 
  @Override
  @CallSuper
  public void unbind() {
    RecycleBinAdapter.RecycleBinHolder target = this.holder;
    // Calling unbind twice on the same binding throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored holder is cleared before its fields are nulled, so this binding no longer
    // references the holder after unbind.
    this.holder = null;
 
    // Every view field is set back to null. After this the holder no longer references the row's
    // views, and any use of those fields throws NullPointerException.
    target.rybin_task_card = null;
    target.rybin_task_container = null;
    target.rybin_item_time_txt = null;
    target.rybin_item_date_txt = null;
    target.rybin_item_title = null;
    target.rybin_item_content = null;
    target.rybin_image_1 = null;
    target.rybin_image_2 = null;
    target.rybin_image_3 = null;
    target.rybin_lab_1 = null;
    target.rybin_lab_2 = null;
    target.rybin_lab_3 = null;
    target.rybin_task_type_view = null;
    target.rybin_task_type_icon = null;
    target.rybin_restore_btn = null;
    target.rybin_del_btn = null;
    target.rybin_cancel_btn = null;
    target.rybin_done_btn = null;
    target.rybin_favour_btn = null;
    target.rybin_item_remind_container = null;
    target.rybin_item_remind_time_text = null;
    target.rybin_record_audio_container = null;
    target.rybin_audio_duration_text = null;
    target.rybin_extra_function_container = null;
  }
}
