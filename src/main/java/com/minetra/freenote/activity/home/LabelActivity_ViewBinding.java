/*
 * Binds the label screen's views from a given root view into LabelActivity's fields and later
 * clears them, implementing ButterKnife's Unbinder. The constructor looks up one parent layout, a
 * name editor, two text actions, a selected-label image and ten icon images. unbind sets those
 * same fields back to null. Construction must come before unbind, and unbind works only once.
 */
package com.minetra.freenote.activity.home;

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

public class LabelActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here. unbind sets it to null so this object stops holding the
   * activity, and a null value afterwards marks the binding as spent.
   */
  private LabelActivity target;

  /**
   * Each lookup searches source by id and casts the result to the given class. If the id is absent
   * or the view has another type, ButterKnife throws IllegalStateException naming the field from
   * the description string, so a layout change fails at bind time rather than later.
   */
  @UiThread
  public LabelActivity_ViewBinding(LabelActivity target, View source) {
    this.target = target;

    target.label_parent_view = Utils.findRequiredViewAsType(source, R.id.label_parent_view, "field 'label_parent_view'", RelativeLayout.class);
    // Field and id names differ here and in the next two lines: tag_name_edit reads
    // label_name_edit, tag_yes reads label_yes and tag_no reads label_no.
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
    LabelActivity target = this.target;
    // A second unbind call fails here, because the first call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
