/*
 * Butter Knife binding that fills the three @BindView fields of LockBoxActivity from the inflated
 * layout and clears them on unbind. It has to run before initViews touches the bar or the list. A
 * second call to unbind throws IllegalStateException.
 */
package com.minetra.freenote.activity.my.personal_data;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.jiduoduo.R;
import com.minetra.freenote.view.freenote_bar.FreenoteNavigationBar;

public class LockBoxActivity_ViewBinding implements Unbinder {
  private LockBoxActivity target;

  @UiThread
  public LockBoxActivity_ViewBinding(LockBoxActivity target, View source) {
    this.target = target;

    target.lock_box_bar = Utils.findRequiredViewAsType(source, R.id.lock_box_bar, "field 'lock_box_bar'", FreenoteNavigationBar.class);
    target.lock_box_task_list = Utils.findRequiredViewAsType(source, R.id.lock_box_task_list, "field 'lock_box_task_list'", RecyclerView.class);
    // Throws, naming the field, when lock_box_empty_view is missing or is not a LinearLayout.
    target.lock_box_empty_view = Utils.findRequiredViewAsType(source, R.id.lock_box_empty_view, "field 'lock_box_empty_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockBoxActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first lets the null check catch a repeated unbind.
    this.target = null;

    target.lock_box_bar = null;
    target.lock_box_task_list = null;
    target.lock_box_empty_view = null;
  }
}
