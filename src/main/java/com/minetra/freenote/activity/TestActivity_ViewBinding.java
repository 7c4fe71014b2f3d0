/*
 * Binds TestActivity's twelve view fields by id from a source view and clears them in unbind,
 * following the same pattern as MainActivity_ViewBinding. Every lookup requires the declared view
 * type, so test_layout must supply each id with that class.
 */
package com.minetra.freenote.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.jiduoduo.R;
import com.minetra.freenote.view.cut.ClipView;
import com.minetra.freenote.view.font_color_selector.FontColorSelector;
import com.minetra.freenote.view.largeimage.LargeImageView;
import com.minetra.freenote.view.player_view.PlayerView;
import com.minetra.freenote.view.record_audio_view.RecordAudioView;

import de.hdodenhof.circleimageview.CircleImageView;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has a different type; the string names
    // the field in that error message.
    target.test_record_function_box = Utils.findRequiredViewAsType(source, R.id.test_record_function_box, "field 'test_record_function_box'", RecordAudioView.class);
    // Field and id names differ here: editText comes from test_edit, and further down clipView
    // comes from clipview and gild_img from glid_img.
    target.editText = Utils.findRequiredViewAsType(source, R.id.test_edit, "field 'editText'", EditText.class);
    target.btn_color = Utils.findRequiredViewAsType(source, R.id.btn_color, "field 'btn_color'", Button.class);
    target.btn_font_size = Utils.findRequiredViewAsType(source, R.id.btn_font_size, "field 'btn_font_size'", Button.class);
    target.btn_get_color = Utils.findRequiredViewAsType(source, R.id.btn_get_color, "field 'btn_get_color'", Button.class);
    target.btn_set_color = Utils.findRequiredViewAsType(source, R.id.btn_set_color, "field 'btn_set_color'", Button.class);
    target.pv = Utils.findRequiredViewAsType(source, R.id.pv, "field 'pv'", PlayerView.class);
    target.font_color_sel = Utils.findRequiredViewAsType(source, R.id.font_color_sel, "field 'font_color_sel'", FontColorSelector.class);
    target.clipView = Utils.findRequiredViewAsType(source, R.id.clipview, "field 'clipView'", ClipView.class);
    target.cliped_img = Utils.findRequiredViewAsType(source, R.id.cliped_img, "field 'cliped_img'", CircleImageView.class);
    target.test_largeimg = Utils.findRequiredViewAsType(source, R.id.test_largeimg, "field 'test_largeimg'", LargeImageView.class);
    target.gild_img = Utils.findRequiredViewAsType(source, R.id.glid_img, "field 'gild_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is set back to null so the activity no longer refers to its views.
    target.test_record_function_box = null;
    target.editText = null;
    target.btn_color = null;
    target.btn_font_size = null;
    target.btn_get_color = null;
    target.btn_set_color = null;
    target.pv = null;
    target.font_color_sel = null;
    target.clipView = null;
    target.cliped_img = null;
    target.test_largeimg = null;
    target.gild_img = null;
  }
}
