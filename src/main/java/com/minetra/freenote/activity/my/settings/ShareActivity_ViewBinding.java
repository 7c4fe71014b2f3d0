/*
 * ButterKnife binding for ShareActivity. The constructor finds each required view in source by id
 * and assigns it, cast, to the matching activity field, failing if a view is missing or of another
 * type. unbind nulls those fields and its own target, and may run only once.
 */
package com.minetra.freenote.activity.my.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.jiduoduo.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    target.share_back = Utils.findRequiredViewAsType(source, R.id.share_back, "field 'share_back'", LinearLayout.class);
    target.share_pengyouquan = Utils.findRequiredViewAsType(source, R.id.share_pengyouquan, "field 'share_pengyouquan'", ImageView.class);
    target.share_haoyou = Utils.findRequiredViewAsType(source, R.id.share_haoyou, "field 'share_haoyou'", ImageView.class);
    target.gold_container = Utils.findRequiredViewAsType(source, R.id.gold_container, "field 'gold_container'", LinearLayout.class);
    target.gold_num = Utils.findRequiredViewAsType(source, R.id.gold_num, "field 'gold_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings cannot be released
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.share_back = null;
    target.share_pengyouquan = null;
    target.share_haoyou = null;
    target.gold_container = null;
    target.gold_num = null;
  }
}
