/*
 * A popup built on BasePopupWindow whose only content is the view inflated from the popup_layout
 * resource.
 */
package com.minetra.freenote.view.popup;

import android.content.Context;
import android.view.View;

import com.sf.jiduoduo.R;

import razerdp.basepopup.BasePopupWindow;

public class FreenotePopupWindow extends BasePopupWindow {
    public FreenotePopupWindow(Context context) {
        super(context);

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_layout);
    }


}
