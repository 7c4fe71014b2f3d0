/*
 * Butter Knife binding for WorkTaskFragment. The constructor looks up task_list and empty_view in
 * the inflated view and assigns them, and unbind nulls both. A missing id or a wrong view type
 * raises an error naming the quoted field. Calling unbind twice throws, because target is cleared
 * on the first call.
 */
package com.minetra.freenote.fragment.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.jiduoduo.R;

public class WorkTaskFragment_ViewBinding implements Unbinder {
  private WorkTaskFragment target;

  @UiThread
  public WorkTaskFragment_ViewBinding(WorkTaskFragment target, View source) {
    this.target = target;

    target.task_list = Utils.findRequiredViewAsType(source, R.id.task_list, "field 'task_list'", RecyclerView.class);
    // empty_view comes from com.jalbedor.lib.R. The ids must match the fragment's annotations.
    target.empty_view = Utils.findRequiredViewAsType(source, com.jalbedor.lib.R.id.empty_view, "field 'empty_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.task_list = null;
    target.empty_view = null;
  }
}
