package com.minetra.freenote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.minetra.freenote.bean.EditDataBean;

/**
 * Image block of the rich editor. It carries the EditDataBean of its image and reports a long
 * press to its listener.
 */
public class FnImageView extends AppCompatImageView {

    public EditDataBean editData;
    private OnLongPressListener longPressListener;
    private final GestureDetector gestureDetector;

    public interface OnLongPressListener {
        void onLongPressed(android.view.View view);
    }

    public FnImageView(Context context) {
        this(context, null);
    }

    public FnImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // true keeps the gesture going so a long press can be seen
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longPressListener != null) {
                    longPressListener.onLongPressed(FnImageView.this);
                }
            }
        });
    }

    public void setOnLongPressListener(OnLongPressListener listener) {
        this.longPressListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event) || handled;
    }
}
