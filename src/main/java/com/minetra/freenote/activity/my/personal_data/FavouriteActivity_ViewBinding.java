/*
 * Butter Knife binding that fills the three @BindView fields of FavouriteActivity from the
 * inflated layout and clears them on unbind. It has to run before initViews touches favour_bar or
 * the list. A second call to unbind throws IllegalStateException.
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

public class FavouriteActivity_ViewBinding implements Unbinder {
  private FavouriteActivity target;

  @UiThread
  public FavouriteActivity_ViewBinding(FavouriteActivity target, View source) {
    this.target = target;

    target.favour_bar = Utils.findRequiredViewAsType(source, R.id.favour_bar, "field 'favour_bar'", FreenoteNavigationBar.class);
    target.favour_task_list = Utils.findRequiredViewAsType(source, R.id.favour_task_list, "field 'favour_task_list'", RecyclerView.class);
    // Throws, naming the field, when favour_empty_view is missing or is not a LinearLayout, so a
    // changed layout fails at binding time and not later.
    target.favour_empty_view = Utils.findRequiredViewAsType(source, R.id.favour_empty_view, "field 'favour_empty_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavouriteActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first lets the null check catch a repeated unbind before any field is
    // touched.
    this.target = null;

    target.favour_bar = null;
    target.favour_task_list = null;
    target.favour_empty_view = null;
  }
}
