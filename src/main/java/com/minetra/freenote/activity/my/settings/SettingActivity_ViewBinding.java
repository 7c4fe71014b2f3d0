/*
 * ButterKnife binding for SettingActivity. The constructor resolves each required view in source
 * by id and casts it into the matching activity field, failing if a view is absent or has the
 * wrong type. unbind sets those fields back to null and clears its own target, so any use of the
 * views afterwards sees null.
 */
package com.minetra.freenote.activity.my.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.sf.jiduoduo.R;
import com.minetra.freenote.view.freenote_bar.FreenoteNavigationBar;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the message, so a layout lacking an id fails with the field
    // it was meant for.
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchButton'", SwitchButton.class);
    target.login_out_btn = Utils.findRequiredViewAsType(source, R.id.login_out_btn, "field 'login_out_btn'", TextView.class);
    target.suggest_back = Utils.findRequiredViewAsType(source, R.id.suggest_back, "field 'suggest_back'", FreenoteNavigationBar.class);
    target.data_restore = Utils.findRequiredViewAsType(source, R.id.data_restore, "field 'data_restore'", RelativeLayout.class);
    target.day_mode = Utils.findRequiredViewAsType(source, R.id.day_mode, "field 'day_mode'", RelativeLayout.class);
    target.day_mode_title = Utils.findRequiredViewAsType(source, R.id.day_mode_title, "field 'day_mode_title'", TextView.class);
    target.day_mode_img = Utils.findRequiredViewAsType(source, R.id.day_mode_img, "field 'day_mode_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings cannot be released
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchButton = null;
    target.login_out_btn = null;
    target.suggest_back = null;
    target.data_restore = null;
    target.day_mode = null;
    target.day_mode_title = null;
    target.day_mode_img = null;
  }
}
