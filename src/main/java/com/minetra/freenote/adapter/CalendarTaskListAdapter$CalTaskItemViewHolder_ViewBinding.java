/*
 * Butterknife-style binder for the calendar task item. The constructor looks up cal_date_text in
 * source as a required TextView but keeps it only in a local, and holds no target.
 */
package com.minetra.freenote.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.jiduoduo.R;

public class CalendarTaskListAdapter$CalTaskItemViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public CalendarTaskListAdapter$CalTaskItemViewHolder_ViewBinding(CalendarTaskListAdapter$CalTaskItemViewHolder target, View source) {
        TextView cal_date_text = Utils.findRequiredViewAsType(source, R.id.cal_date_text, "field 'cal_date_text'", TextView.class);
    }

    @CallSuper

    @Override
    public void unbind() {
        // No target is stored, so every call throws.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
