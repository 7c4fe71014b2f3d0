/*
 * Binds SearchActivity's seven @BindView fields from the given root view and clears them in
 * unbind. Each lookup by id throws IllegalStateException naming the field when the view is absent
 * or of another class, so the layout must keep these ids and types. unbind nulls the target
 * reference first and then the seven fields; a repeated call throws.
 */
package com.minetra.freenote.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.jiduoduo.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // In every line of this binding the field name matches its id, tv_cancle included.
    target.tv_cancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tv_cancle'", TextView.class);
    target.del_search_text = Utils.findRequiredViewAsType(source, R.id.del_search_text, "field 'del_search_text'", ImageView.class);
    target.search_edit_text = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'search_edit_text'", EditText.class);
    target.clear_btn = Utils.findRequiredViewAsType(source, R.id.clear_btn, "field 'clear_btn'", ImageView.class);
    target.search_label_bar = Utils.findRequiredViewAsType(source, R.id.search_label_bar, "field 'search_label_bar'", TagFlowLayout.class);
    target.search_content_list = Utils.findRequiredViewAsType(source, R.id.search_content_list, "field 'search_content_list'", RecyclerView.class);
    target.mRlTodoNoSearch = Utils.findRequiredViewAsType(source, R.id.mRlTodoNoSearch, "field 'mRlTodoNoSearch'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target into a local before clearing this.target lets one unbind clear the
    // fields, while any later call finds null and throws.
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancle = null;
    target.del_search_text = null;
    target.search_edit_text = null;
    target.clear_btn = null;
    target.search_label_bar = null;
    target.search_content_list = null;
    target.mRlTodoNoSearch = null;
  }
}
