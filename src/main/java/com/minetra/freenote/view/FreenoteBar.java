package com.minetra.freenote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

/**
 * Toolbar of the home and calendar screens. Menu items come from inflateMenu; dustbinButton sits
 * at the start of the bar and shows the user's avatar.
 */
public class FreenoteBar extends Toolbar {

    public ImageView dustbinButton;

    public FreenoteBar(Context context) {
        this(context, null);
    }

    public FreenoteBar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.toolbarStyle);
    }

    public FreenoteBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        dustbinButton = new ImageView(context);
        dustbinButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(size, size);
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        addView(dustbinButton, params);
    }
}
