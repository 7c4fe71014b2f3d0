/*
 * Binds LoginActivity's view fields to views found under the given root view, and releases them
 * again. The constructor looks up each id with findRequiredViewAsType, which throws with the
 * quoted field name if the view is missing or has the wrong type. unbind nulls every field and the
 * stored target, so a second call throws IllegalStateException.
 */
package com.minetra.freenote.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.jiduoduo.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    // Kept so unbind can clear the same fields later.
    this.target = target;

    target.input_phone_num = Utils.findRequiredViewAsType(source, R.id.input_phone_num, "field 'input_phone_num'", EditText.class);
    target.input_vcode_num = Utils.findRequiredViewAsType(source, R.id.input_vcode_num, "field 'input_vcode_num'", EditText.class);
    target.get_vcode = Utils.findRequiredViewAsType(source, R.id.get_vcode, "field 'get_vcode'", TextView.class);
    // This id comes from the com.jalbedor.lib R class, not the app's own R.
    target.login_btn = Utils.findRequiredViewAsType(source, com.jalbedor.lib.R.id.login_btn, "field 'login_btn'", TextView.class);
    target.second_num = Utils.findRequiredViewAsType(source, R.id.second_num, "field 'second_num'", TextView.class);
    target.privacy_text = Utils.findRequiredViewAsType(source, R.id.privacy_text, "field 'privacy_text'", TextView.class);
    target.login_back = Utils.findRequiredViewAsType(source, R.id.login_back, "field 'login_back'", ImageView.class);
    target.activityLoginCheckbox = Utils.findRequiredViewAsType(source, R.id.activity_login_checkbox, "field 'activityLoginCheckbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // The target field serves as the bound flag: it is cleared before the view fields, so only the
    // first unbind gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input_phone_num = null;
    target.input_vcode_num = null;
    target.get_vcode = null;
    target.login_btn = null;
    target.second_num = null;
    target.privacy_text = null;
    target.login_back = null;
    target.activityLoginCheckbox = null;
  }
}
