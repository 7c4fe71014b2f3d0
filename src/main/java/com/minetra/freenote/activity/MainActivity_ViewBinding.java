/*
 * Binds MainActivity's annotated view fields to views found in a source view, and clears them
 * again in unbind. The constructor fills each field by id. unbind detaches the target before
 * nulling the fields, so each binding object can be cleared only once.
 */
package com.minetra.freenote.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cunoraz.gifview.library.GifView;
import com.sf.jiduoduo.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, and the string names the field in that error, so each of these ids must exist in the
    // layout with the declared class.
    target.frg_container = Utils.findRequiredViewAsType(source, R.id.frg_container, "field 'frg_container'", FrameLayout.class);
    target.bottom_nav = Utils.findRequiredViewAsType(source, R.id.bottom_nav, "field 'bottom_nav'", RadioGroup.class);
    target.add_btn_main = Utils.findRequiredViewAsType(source, R.id.add_btn_main, "field 'add_btn_main'", ImageView.class);
    target.welfare_btn_main = Utils.findRequiredViewAsType(source, R.id.welfare_btn_main, "field 'welfare_btn_main'", GifView.class);
    target.rb_home = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rb_home'", RadioButton.class);
    target.my_badge_remind = Utils.findRequiredViewAsType(source, R.id.my_badge_remind, "field 'my_badge_remind'", ImageView.class);
    target.gold_container = Utils.findRequiredViewAsType(source, R.id.gold_container, "field 'gold_container'", LinearLayout.class);
    target.gold_num = Utils.findRequiredViewAsType(source, R.id.gold_num, "field 'gold_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Detaching the target first makes any later unbind call hit the check above.
    this.target = null;

    // Each bound field is set back to null so the activity no longer holds references to its
    // views.
    target.frg_container = null;
    target.bottom_nav = null;
    target.add_btn_main = null;
    target.welfare_btn_main = null;
    target.rb_home = null;
    target.my_badge_remind = null;
    target.gold_container = null;
    target.gold_num = null;
  }
}
