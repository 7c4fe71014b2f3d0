/*
 * ButterKnife binding for LockBoxPasswordActivity. The constructor looks up each required view in
 * source by id and assigns it to the matching activity field, failing if a view is missing or of
 * another type. unbind nulls those fields and may run only once.
 */
package com.minetra.freenote.activity.my.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.jiduoduo.R;
import com.minetra.freenote.view.freenote_bar.FreenoteNavigationBar;
import com.minetra.freenote.view.passwordview.PasswordView;

public class LockBoxPasswordActivity_ViewBinding implements Unbinder {
  private LockBoxPasswordActivity target;

  @UiThread
  public LockBoxPasswordActivity_ViewBinding(LockBoxPasswordActivity target, View source) {
    this.target = target;

    target.lock_box_pwd_input = Utils.findRequiredViewAsType(source, R.id.lock_box_pwd_input, "field 'lock_box_pwd_input'", PasswordView.class);
    target.lock_box_pwd_title = Utils.findRequiredViewAsType(source, R.id.lock_box_pwd_title, "field 'lock_box_pwd_title'", TextView.class);
    target.lock_box_pwd_reset_btn = Utils.findRequiredViewAsType(source, R.id.lock_box_pwd_reset_btn, "field 'lock_box_pwd_reset_btn'", TextView.class);
    target.lock_pwd_bar = Utils.findRequiredViewAsType(source, R.id.lock_pwd_bar, "field 'lock_pwd_bar'", FreenoteNavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockBoxPasswordActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings cannot be released
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lock_box_pwd_input = null;
    target.lock_box_pwd_title = null;
    target.lock_box_pwd_reset_btn = null;
    target.lock_pwd_bar = null;
  }
}
