/*
 * Attaches NoteTaskFragment's task list and empty-state view to its layout and detaches them on
 * unbind.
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

public class NoteTaskFragment_ViewBinding implements Unbinder {
  private NoteTaskFragment target;

  @UiThread
  public NoteTaskFragment_ViewBinding(NoteTaskFragment target, View source) {
    this.target = target;

    target.task_list = Utils.findRequiredViewAsType(source, R.id.task_list, "field 'task_list'", RecyclerView.class);
    // empty_view uses the id from com.jalbedor.lib.R, as its @BindView does;
    // findRequiredViewAsType throws if either view is missing.
    target.empty_view = Utils.findRequiredViewAsType(source, com.jalbedor.lib.R.id.empty_view, "field 'empty_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteTaskFragment target = this.target;
    // target is cleared first, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.task_list = null;
    target.empty_view = null;
  }
}
