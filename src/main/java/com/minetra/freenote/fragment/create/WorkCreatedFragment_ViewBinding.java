/*
 * Attaches WorkCreatedFragment's two text fields, two image buttons and content container to the
 * views of its layout, and detaches them on unbind.
 */
package com.minetra.freenote.fragment.create;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.jiduoduo.R;

public class WorkCreatedFragment_ViewBinding implements Unbinder {
  private WorkCreatedFragment target;

  @UiThread
  public WorkCreatedFragment_ViewBinding(WorkCreatedFragment target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view; findRequiredViewAsType throws on
    // a missing view or a wrong type, so the layout must contain all five ids.
    target.ctf_title = Utils.findRequiredViewAsType(source, R.id.ctf_title, "field 'ctf_title'", EditText.class);
    target.ctf_content = Utils.findRequiredViewAsType(source, R.id.ctf_content, "field 'ctf_content'", EditText.class);
    target.camera_btn = Utils.findRequiredViewAsType(source, R.id.camera_btn, "field 'camera_btn'", ImageView.class);
    target.photos_btn = Utils.findRequiredViewAsType(source, R.id.photos_btn, "field 'photos_btn'", ImageView.class);
    target.ctf_content_container = Utils.findRequiredViewAsType(source, R.id.ctf_content_container, "field 'ctf_content_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkCreatedFragment target = this.target;
    // target is nulled first, so a second unbind throws here rather than clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctf_title = null;
    target.ctf_content = null;
    target.camera_btn = null;
    target.photos_btn = null;
    target.ctf_content_container = null;
  }
}
