/*
 * Binds ColumnActivity's close button, grid and edit button by id and casts them. unbind drops the
 * target, nulls those three fields and throws if called twice.
 */
package com.minetra.freenote.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.jiduoduo.R;

public class ColumnActivity_ViewBinding implements Unbinder {
  private ColumnActivity target;

  @UiThread
  public ColumnActivity_ViewBinding(ColumnActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the view is absent or of the wrong type, so a layout mismatch
    // surfaces during binding.
    target.close_column_ac = Utils.findRequiredViewAsType(source, R.id.close_column_ac, "field 'close_column_ac'", ImageView.class);
    target.column_list = Utils.findRequiredViewAsType(source, R.id.column_list, "field 'column_list'", RecyclerView.class);
    target.column_edit_btn = Utils.findRequiredViewAsType(source, R.id.column_edit_btn, "field 'column_edit_btn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close_column_ac = null;
    target.column_list = null;
    target.column_edit_btn = null;
  }
}
