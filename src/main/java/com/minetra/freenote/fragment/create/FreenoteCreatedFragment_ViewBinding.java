/*
 * Connects FreenoteCreatedFragment's two EditText fields to the views of its inflated layout and
 * disconnects them again.
 */
package com.minetra.freenote.fragment.create;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.jiduoduo.R;

public class FreenoteCreatedFragment_ViewBinding implements Unbinder {
  private FreenoteCreatedFragment target;

  @UiThread
  public FreenoteCreatedFragment_ViewBinding(FreenoteCreatedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType searches source for the id and casts the view, throwing if it is
    // absent or of another type.
    target.ctf_title = Utils.findRequiredViewAsType(source, R.id.ctf_title, "field 'ctf_title'", EditText.class);
    target.ctf_content = Utils.findRequiredViewAsType(source, R.id.ctf_content, "field 'ctf_content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreenoteCreatedFragment target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctf_title = null;
    target.ctf_content = null;
  }
}
