/*
 * Binds the holder's ImageView by finding edit_bg_color_item in the source view.
 * findRequiredViewAsType throws if that view is absent or of another type. unbind always throws
 * IllegalStateException, as no target reference is kept to clear.
 */
package com.minetra.freenote.view.editbgview;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.jiduoduo.R;

public class EditBgAdapter$EditItemHolder_ViewBinding implements Unbinder {
    @UiThread
    public EditBgAdapter$EditItemHolder_ViewBinding(EditBgAdapter$EditItemHolder target, View source) {
        target.eidt_bg_color_item = Utils.findRequiredViewAsType(source, R.id.edit_bg_color_item, "field 'eidt_bg_color_item'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
