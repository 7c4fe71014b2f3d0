/*
 * Binds and unbinds the annotated view fields of ForgetPwdActivity. The constructor looks up each
 * id under the source view and casts it, and findRequiredViewAsType throws if a view is absent or
 * has another type, naming the field in the message. unbind nulls every field so the views can be
 * released, and it clears target, so a second call throws IllegalStateException.
 */
package com.minetra.freenote.activity.my.settings.pwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.jiduoduo.R;
import com.minetra.freenote.view.freenote_bar.FreenoteNavigationBar;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    this.target = target;

    // Each field set here is also cleared in unbind, so adding a binding means adding both lines.
    target.forget_pwd_bar = Utils.findRequiredViewAsType(source, R.id.forget_pwd_bar, "field 'forget_pwd_bar'", FreenoteNavigationBar.class);
    target.forget_input_phone = Utils.findRequiredViewAsType(source, R.id.forget_input_phone, "field 'forget_input_phone'", EditText.class);
    target.forget_error_phone_num = Utils.findRequiredViewAsType(source, R.id.forget_error_phone_num, "field 'forget_error_phone_num'", TextView.class);
    target.forget_input_vcode = Utils.findRequiredViewAsType(source, R.id.forget_input_vcode, "field 'forget_input_vcode'", EditText.class);
    target.forget_second_num = Utils.findRequiredViewAsType(source, R.id.forget_second_num, "field 'forget_second_num'", TextView.class);
    target.forget_error_vcode_num = Utils.findRequiredViewAsType(source, R.id.forget_error_vcode_num, "field 'forget_error_vcode_num'", TextView.class);
    target.forget_confirm_btn = Utils.findRequiredViewAsType(source, R.id.forget_confirm_btn, "field 'forget_confirm_btn'", Button.class);
    target.forget_vcode_timer = Utils.findRequiredViewAsType(source, R.id.forget_vcode_timer, "field 'forget_vcode_timer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the check above fail on any later call.
    this.target = null;

    target.forget_pwd_bar = null;
    target.forget_input_phone = null;
    target.forget_error_phone_num = null;
    target.forget_input_vcode = null;
    target.forget_second_num = null;
    target.forget_error_vcode_num = null;
    target.forget_confirm_btn = null;
    target.forget_vcode_timer = null;
  }
}
