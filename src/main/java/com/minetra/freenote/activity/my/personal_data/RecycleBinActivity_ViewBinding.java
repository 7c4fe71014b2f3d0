/*
 * Butter Knife binding that fills the three @BindView fields of RecycleBinActivity from the
 * inflated layout and clears them on unbind. It has to run before initViews touches the bar or the
 * list. A second call to unbind throws IllegalStateException.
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

public class RecycleBinActivity_ViewBinding implements Unbinder {
  private RecycleBinActivity target;

  @UiThread
  public RecycleBinActivity_ViewBinding(RecycleBinActivity target, View source) {
    this.target = target;

    target.recyclebin_bar = Utils.findRequiredViewAsType(source, R.id.recyclebin_bar, "field 'recyclebin_bar'", FreenoteNavigationBar.class);
    // Uses the id recyclerbin_list, which differs from the recyclebin_ spelling of the other two
    // ids, so both the layout and the field have to keep this exact name.
    target.recyclerbin_list = Utils.findRequiredViewAsType(source, R.id.recyclerbin_list, "field 'recyclerbin_list'", RecyclerView.class);
    target.recyclebin_empty_view = Utils.findRequiredViewAsType(source, R.id.recyclebin_empty_view, "field 'recyclebin_empty_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecycleBinActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first lets the null check catch a repeated unbind.
    this.target = null;

    target.recyclebin_bar = null;
    target.recyclerbin_list = null;
    target.recyclebin_empty_view = null;
  }
}
