/*
 * A ButterKnife view binding for LabelDialog. The constructor looks up each id in the source view,
 * checks its type and writes the view into the matching package-private field of the dialog.
 * unbind nulls every one of those fields and drops the target, so the dialog no longer holds the
 * views. The description strings name each field for the error ButterKnife raises when a required
 * view is absent or has the wrong type.
 */
package com.minetra.freenote.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.jiduoduo.R;

public class LabelDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; it is null after unbind, which is what makes a second unbind throw.
   */
  private LabelDialog target;

  @UiThread
  public LabelDialog_ViewBinding(LabelDialog target, View source) {
    this.target = target;

    // Each lookup is required, so the layout must contain every one of these ids with a compatible
    // view type, or binding fails at construction.
    target.label_parent_view = Utils.findRequiredViewAsType(source, R.id.label_parent_view, "field 'label_parent_view'", RelativeLayout.class);
    target.tag_name_edit = Utils.findRequiredViewAsType(source, R.id.label_name_edit, "field 'tag_name_edit'", EditText.class);
    target.tag_yes = Utils.findRequiredViewAsType(source, R.id.label_yes, "field 'tag_yes'", TextView.class);
    target.tag_no = Utils.findRequiredViewAsType(source, R.id.label_no, "field 'tag_no'", TextView.class);
    target.selected_label = Utils.findRequiredViewAsType(source, R.id.selected_label, "field 'selected_label'", ImageView.class);
    target.label_icon_1 = Utils.findRequiredViewAsType(source, R.id.label_icon_1, "field 'label_icon_1'", ImageView.class);
    target.label_icon_2 = Utils.findRequiredViewAsType(source, R.id.label_icon_2, "field 'label_icon_2'", ImageView.class);
    target.label_icon_3 = Utils.findRequiredViewAsType(source, R.id.label_icon_3, "field 'label_icon_3'", ImageView.class);
    target.label_icon_4 = Utils.findRequiredViewAsType(source, R.id.label_icon_4, "field 'label_icon_4'", ImageView.class);
    target.label_icon_5 = Utils.findRequiredViewAsType(source, R.id.label_icon_5, "field 'label_icon_5'", ImageView.class);
    target.label_icon_6 = Utils.findRequiredViewAsType(source, R.id.label_icon_6, "field 'label_icon_6'", ImageView.class);
    target.label_icon_7 = Utils.findRequiredViewAsType(source, R.id.label_icon_7, "field 'label_icon_7'", ImageView.class);
    target.label_icon_8 = Utils.findRequiredViewAsType(source, R.id.label_icon_8, "field 'label_icon_8'", ImageView.class);
    target.label_icon_9 = Utils.findRequiredViewAsType(source, R.id.label_icon_9, "field 'label_icon_9'", ImageView.class);
    target.label_icon_10 = Utils.findRequiredViewAsType(source, R.id.label_icon_10, "field 'label_icon_10'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding is already marked as spent when
    // the views are released.
    this.target = null;

    target.label_parent_view = null;
    target.tag_name_edit = null;
    target.tag_yes = null;
    target.tag_no = null;
    target.selected_label = null;
    target.label_icon_1 = null;
    target.label_icon_2 = null;
    target.label_icon_3 = null;
    target.label_icon_4 = null;
    target.label_icon_5 = null;
    target.label_icon_6 = null;
    target.label_icon_7 = null;
    target.label_icon_8 = null;
    target.label_icon_9 = null;
    target.label_icon_10 = null;
  }
}
