/*
 * Binds and releases the eight views named by CalendarActivity's fields. The constructor looks up
 * each id under the source view and casts it to the field's type. unbind clears its own target
 * reference first and then nulls every field, so the activity must not touch those views
 * afterward.
 */
package com.minetra.freenote.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.jiduoduo.R;
import com.minetra.freenote.view.FreenoteBar;
import com.minetra.freenote.view.calendarview.CalendarLayout;
import com.minetra.freenote.view.calendarview.CalendarView;

public class CalendarActivity_ViewBinding implements Unbinder {
  private CalendarActivity target;

  @UiThread
  public CalendarActivity_ViewBinding(CalendarActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another type, so a layout lacking any of
    // these views fails here rather than at first use.
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.back_container = Utils.findRequiredViewAsType(source, R.id.back_container, "field 'back_container'", LinearLayout.class);
    target.right_btn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'right_btn'", ImageView.class);
    target.left_btn = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'left_btn'", ImageView.class);
    target.cl_freenote_bar = Utils.findRequiredViewAsType(source, R.id.cl_freenote_bar, "field 'cl_freenote_bar'", FreenoteBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.date_label = Utils.findRequiredViewAsType(source, R.id.date_label, "field 'date_label'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarActivity target = this.target;
    // A second unbind call throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarLayout = null;
    target.calendarView = null;
    target.back_container = null;
    target.right_btn = null;
    target.left_btn = null;
    target.cl_freenote_bar = null;
    target.recyclerView = null;
    target.date_label = null;
  }
}
