/*
 * Binds the column holder's title TextView and close-button ImageView from the inflated view, and
 * clears both on unbind.
 */
package com.minetra.freenote.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.jiduoduo.R;

public class ColumnAdapter$ColumnHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled on the first unbind, which is what makes a second unbind
     * throw.
     */
    private ColumnAdapter.ColumnHolder target;

    @UiThread
    public ColumnAdapter$ColumnHolder_ViewBinding(ColumnAdapter.ColumnHolder target, View source) {
        this.target = target;

        target.txt_des = Utils.findRequiredViewAsType(source, R.id.txt_des, "field 'txt_des'", TextView.class);
        // Each lookup requires the view to exist in source with the given type; the label names
        // the field in the failure message.
        target.column_item_close_btn = Utils.findRequiredViewAsType(source, R.id.column_item_close_btn, "field 'column_item_close_btn'", ImageView.class);
    }

    @CallSuper

    @Override
    public void unbind() {
        ColumnAdapter.ColumnHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_des = null;
        target.column_item_close_btn = null;
    }
}
