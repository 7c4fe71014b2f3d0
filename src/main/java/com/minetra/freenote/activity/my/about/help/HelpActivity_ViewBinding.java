/*
 * Butter Knife binding that fills the four @BindView fields of HelpActivity from the inflated
 * layout and clears them on unbind. The constructor has to run before the activity uses any of
 * these views. unbind works once only; a second call throws IllegalStateException.
 */
package com.minetra.freenote.activity.my.about.help;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.jiduoduo.R;
import com.minetra.freenote.view.freenote_bar.FreenoteNavigationBar;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing from
    // the layout or the view has another type.
    target.help_webview = Utils.findRequiredViewAsType(source, R.id.help_webview, "field 'help_webview'", WebView.class);
    target.help_bar = Utils.findRequiredViewAsType(source, R.id.help_bar, "field 'help_bar'", FreenoteNavigationBar.class);
    target.loading_bar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'loading_bar'", ProgressBar.class);
    target.un_net_container = Utils.findRequiredViewAsType(source, R.id.un_net_container, "field 'un_net_container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields marks the binding as spent, so the null check above
    // catches a repeated unbind.
    this.target = null;

    target.help_webview = null;
    target.help_bar = null;
    target.loading_bar = null;
    target.un_net_container = null;
  }
}
