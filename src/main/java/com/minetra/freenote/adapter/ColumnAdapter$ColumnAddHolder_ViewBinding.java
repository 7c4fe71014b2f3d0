/*
 * Binds the add-column holder's column_add FrameLayout from the inflated view and releases it on
 * unbind.
 */
package com.minetra.freenote.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.jiduoduo.R;

public class ColumnAdapter$ColumnAddHolder_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind clears it so the holder is no longer retained.
     */
    private ColumnAdapter.ColumnAddHolder target;

    @UiThread
    public ColumnAdapter$ColumnAddHolder_ViewBinding(ColumnAdapter.ColumnAddHolder target, View source) {
        this.target = target;

        target.column_add = Utils.findRequiredViewAsType(source, R.id.column_add, "field 'column_add'", FrameLayout.class);
    }

    @CallSuper

    @Override
    public void unbind() {
        ColumnAdapter.ColumnAddHolder target = this.target;
        // A second unbind finds target null and throws. Clearing target before the field is what
        // makes that guard work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.column_add = null;
    }
}
