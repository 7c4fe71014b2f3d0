/*
 * Connects each field of TaskListAdapter's row holder to its view in the inflated row layout, and
 * later releases those references. ButterKnife.bind in the holder's constructor finds this class
 * by the holder's class name plus _ViewBinding and runs this constructor; unbind reverses it. The
 * ids and field names here must stay in step with the @BindView fields of TaskItemViewHoler.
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

public class TaskListAdapter$TaskItemViewHoler_ViewBinding implements Unbinder {
   /**
    * The holder being filled. unbind sets it to null, which marks this binding as released.
    */
   private TaskListAdapter.TaskItemViewHoler target;

   @UiThread
   public TaskListAdapter$TaskItemViewHoler_ViewBinding(TaskListAdapter.TaskItemViewHoler target, View source) {
      this.target = target;
      target.task_card = Utils.findRequiredViewAsType(source, R.id.task_card, "field 'task_card'", CardView.class);
      target.task_container = Utils.findRequiredViewAsType(source, R.id.task_container, "field 'task_container'", LinearLayout.class);
      target.item_time_txt = Utils.findRequiredViewAsType(source, R.id.item_time_txt, "field 'item_time_txt'", TextView.class);
      target.item_date_txt = Utils.findRequiredViewAsType(source, R.id.item_date_txt, "field 'item_date_txt'", TextView.class);
      // This id comes from the com.jalbedor.lib R class rather than the app's R, matching the
      // @BindView on item_title, and the row layout must still contain it.
      target.item_title = Utils.findRequiredViewAsType(source, com.jalbedor.lib.R.id.item_title, "field 'item_title'", TextView.class);
      target.item_content = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'item_content'", TextView.class);
      target.image_1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image_1'", ImageView.class);
      target.image_2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'image_2'", ImageView.class);
      target.image_3 = Utils.findRequiredViewAsType(source, R.id.image_3, "field 'image_3'", ImageView.class);
      target.lab_1 = Utils.findRequiredViewAsType(source, R.id.lab_1, "field 'lab_1'", ImageView.class);
      target.lab_2 = Utils.findRequiredViewAsType(source, R.id.lab_2, "field 'lab_2'", ImageView.class);
      target.lab_3 = Utils.findRequiredViewAsType(source, R.id.lab_3, "field 'lab_3'", ImageView.class);
      // Bound as a plain View because the adapter only sets its background colour.
      target.task_type_view = Utils.findRequiredView(source, R.id.task_type_view, "field 'task_type_view'");
      target.task_type_icon = Utils.findRequiredViewAsType(source, R.id.task_type_icon, "field 'task_type_icon'", ImageView.class);
      target.del_btn = Utils.findRequiredViewAsType(source, R.id.del_btn, "field 'del_btn'", TextView.class);
      target.lock_btn = Utils.findRequiredViewAsType(source, R.id.lock_btn, "field 'lock_btn'", TextView.class);
      target.cancel_btn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancel_btn'", TextView.class);
      // done_btn and favour_btn are CheckBox so that the adapter can set their checked state from
      // isDone and isFavourite.
      target.done_btn = Utils.findRequiredViewAsType(source, R.id.done_btn, "field 'done_btn'", CheckBox.class);
      target.favour_btn = Utils.findRequiredViewAsType(source, R.id.favour_btn, "field 'favour_btn'", CheckBox.class);
      target.item_remind_container = Utils.findRequiredViewAsType(source, R.id.item_remind_container, "field 'item_remind_container'", LinearLayout.class);
      target.item_remind_time_text = Utils.findRequiredViewAsType(source, R.id.item_remind_time_text, "field 'item_remind_time_text'", TextView.class);
      target.record_audio_container = Utils.findRequiredViewAsType(source, R.id.record_audio_container, "field 'record_audio_container'", LinearLayout.class);
      target.audio_duration_text = Utils.findRequiredViewAsType(source, R.id.audio_duration_text, "field 'audio_duration_text'", TextView.class);
      // This is the panel that the adapter's showExtraFunctions and hideExtraFunctions animate in
      // and out.
      target.extra_function_container = Utils.findRequiredViewAsType(source, R.id.extra_function_container, "field 'extra_function_container'", FrameLayout.class);
      target.upload_img = Utils.findRequiredViewAsType(source, R.id.upload_img, "field 'upload_img'", ImageView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      TaskListAdapter.TaskItemViewHoler target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.task_card = null;
         target.task_container = null;
         target.item_time_txt = null;
         target.item_date_txt = null;
         target.item_title = null;
         target.item_content = null;
         target.image_1 = null;
         target.image_2 = null;
         target.image_3 = null;
         target.lab_1 = null;
         target.lab_2 = null;
         target.lab_3 = null;
         target.task_type_view = null;
         target.task_type_icon = null;
         target.del_btn = null;
         target.lock_btn = null;
         target.cancel_btn = null;
         target.done_btn = null;
         target.favour_btn = null;
         target.item_remind_container = null;
         target.item_remind_time_text = null;
         target.record_audio_container = null;
         target.audio_duration_text = null;
         target.extra_function_container = null;
         target.upload_img = null;
      }
   }
}
