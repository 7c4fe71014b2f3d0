/*
 * Binds CommonWebViewActivity's progress bar and no-network panel by id. unbind nulls both and
 * throws if called a second time.
 */
package com.minetra.freenote.activity.home;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.jiduoduo.R;

public class CommonWebViewActivity_ViewBinding implements Unbinder {
  private CommonWebViewActivity target;

  @UiThread
  public CommonWebViewActivity_ViewBinding(CommonWebViewActivity target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes this throw during binding, before the activity
    // can use the field.
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'loadingBar'", ProgressBar.class);
    target.unNetContainer = Utils.findRequiredViewAsType(source, R.id.un_net_container, "field 'unNetContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingBar = null;
    target.unNetContainer = null;
  }
}
