/*
 * Wires MyFragment's view fields at bind time and clears them on unbind. The constructor finds
 * each view by id under the inflated source and assigns it straight to the fragment's
 * package-visible fields, which is why those fields cannot be private. findRequiredViewAsType
 * throws if an id is missing or the view has a different type, so the layout and the field types
 * must agree. unbind drops every reference the constructor set.
 */
package com.minetra.freenote.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.jiduoduo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which also marks the binding as already cleared.
   */
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    target.header_icon = Utils.findRequiredViewAsType(source, R.id.header_icon, "field 'header_icon'", CircleImageView.class);
    // user_name is looked up through com.jalbedor.lib.R, not the app's R, matching its @BindView
    // declaration.
    target.user_name = Utils.findRequiredViewAsType(source, com.jalbedor.lib.R.id.user_name, "field 'user_name'", TextView.class);
    target.my_reward = Utils.findRequiredViewAsType(source, R.id.my_reward, "field 'my_reward'", RelativeLayout.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", RelativeLayout.class);
    target.suggestion = Utils.findRequiredViewAsType(source, R.id.suggestion, "field 'suggestion'", RelativeLayout.class);
    target.about = Utils.findRequiredViewAsType(source, R.id.about, "field 'about'", RelativeLayout.class);
    target.sun_moon_icon_btn = Utils.findRequiredViewAsType(source, R.id.sun_moon_icon_btn, "field 'sun_moon_icon_btn'", ImageView.class);
    target.my_sign_btn = Utils.findRequiredViewAsType(source, R.id.my_sign_btn, "field 'my_sign_btn'", TextView.class);
    target.space_container = Utils.findRequiredViewAsType(source, R.id.space_container, "field 'space_container'", RelativeLayout.class);
    target.welfare = Utils.findRequiredViewAsType(source, R.id.welfare, "field 'welfare'", RelativeLayout.class);
    target.space_num = Utils.findRequiredViewAsType(source, R.id.space_num, "field 'space_num'", TextView.class);
    target.space_progress = Utils.findRequiredViewAsType(source, R.id.space_progress, "field 'space_progress'", ProgressBar.class);
    target.space_question = Utils.findRequiredViewAsType(source, R.id.space_question, "field 'space_question'", ImageView.class);
    target.space_no_enough = Utils.findRequiredViewAsType(source, R.id.space_no_enough, "field 'space_no_enough'", TextView.class);
    target.unlogin_space_container = Utils.findRequiredViewAsType(source, R.id.unlogin_space_container, "field 'unlogin_space_container'", RelativeLayout.class);
    target.fragmentMyHide = Utils.findRequiredViewAsType(source, R.id.fragment_my_hide, "field 'fragmentMyHide'", LinearLayout.class);
    target.fragmentMyCollect = Utils.findRequiredViewAsType(source, R.id.fragment_my_collect, "field 'fragmentMyCollect'", LinearLayout.class);
    target.fragmentMyRecover = Utils.findRequiredViewAsType(source, R.id.fragment_my_recover, "field 'fragmentMyRecover'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind throws instead of silently repeating, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is reset to null, so MyFragment code that touches
    // these views after unbind hits a NullPointerException.
    target.header_icon = null;
    target.user_name = null;
    target.my_reward = null;
    target.share = null;
    target.suggestion = null;
    target.about = null;
    target.sun_moon_icon_btn = null;
    target.my_sign_btn = null;
    target.space_container = null;
    target.welfare = null;
    target.space_num = null;
    target.space_progress = null;
    target.space_question = null;
    target.space_no_enough = null;
    target.unlogin_space_container = null;
    target.fragmentMyHide = null;
    target.fragmentMyCollect = null;
    target.fragmentMyRecover = null;
  }
}
