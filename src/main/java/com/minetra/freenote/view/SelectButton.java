package com.minetra.freenote.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A toggle button holding the views put in it. A click flips the checked state and reports it;
 * the checked state is shown as the selected state of this view and its children (and, without a
 * background of its own, as a coloured box).
 * A click listener set by the caller replaces the toggling.
 */
public class SelectButton extends FrameLayout {

    private boolean checked;
    private OnSelectedListener onSelectedListener;

    public SelectButton(Context context) {
        this(context, null);
    }

    public SelectButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        if (getBackground() == null) {
            // Without a background of its own the checked state shows as a coloured box.
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(Color.parseColor("#9EC1F5")));
            background.addState(new int[]{}, new ColorDrawable(Color.parseColor("#F4F4F4")));
            setBackground(background);
        }
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
                if (onSelectedListener != null) {
                    onSelectedListener.onSelectedChanged(v, checked);
                }
            }
        });
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
    }

    public interface OnSelectedListener {
        void onSelectedChanged(View v, boolean isSelected);
    }
}
