/*
 * Attaches AllTasksFragment's refresh layout, task list and empty-state view to its layout and
 * detaches them on unbind.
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

public class AllTasksFragment_ViewBinding implements Unbinder {
  private AllTasksFragment target;

  @UiThread
  public AllTasksFragment_ViewBinding(AllTasksFragment target, View source) {
    this.target = target;

    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.task_list = Utils.findRequiredViewAsType(source, R.id.task_list, "field 'task_list'", RecyclerView.class);
    // empty_view is looked up with the id from com.jalbedor.lib.R, matching its @BindView, while
    // the other two use com.sf.jiduoduo.R; a missing or mistyped view makes the lookup throw.
    target.empty_view = Utils.findRequiredViewAsType(source, com.jalbedor.lib.R.id.empty_view, "field 'empty_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllTasksFragment target = this.target;
    // Nulling target first makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_layout = null;
    target.task_list = null;
    target.empty_view = null;
  }
}
