/*
 * Butter Knife binding for TypeNameTasksFragment. The constructor fetches task_list, empty_view
 * and refresh_layout from the inflated source view, and unbind nulls them, throwing if it is
 * called a second time. Each lookup raises an error naming the quoted field when the id is missing
 * or the view type differs. initViews relies on this, since it dereferences all three fields
 * without checks.
 */
package com.minetra.freenote.fragment.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sf.jiduoduo.R;

public class TypeNameTasksFragment_ViewBinding implements Unbinder {
  private TypeNameTasksFragment target;

  @UiThread
  public TypeNameTasksFragment_ViewBinding(TypeNameTasksFragment target, View source) {
    this.target = target;

    target.task_list = Utils.findRequiredViewAsType(source, R.id.task_list, "field 'task_list'", RecyclerView.class);
    // empty_view comes from com.jalbedor.lib.R, matching the fragment's @BindView import.
    target.empty_view = Utils.findRequiredViewAsType(source, com.jalbedor.lib.R.id.empty_view, "field 'empty_view'", LinearLayout.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeNameTasksFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.task_list = null;
    target.empty_view = null;
    target.refresh_layout = null;
  }
}
