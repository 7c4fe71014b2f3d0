/*
 * A header view made of a centred row with a 15dp loading icon and a status label, built in code
 * in the constructor. While isDragging is true, the icon turns in step with the pull fraction.
 * When the longer animation starts, the icon spins continuously, and on finish the spin stops and
 * the label switches to the completed text. lastOffset carries the previous fraction between drag
 * callbacks, so each step rotates only from where the last one ended. The remaining overrides of
 * f_2 are empty or return fixed values.
 */
package com.minetra.freenote.view.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.a.f_2;
import com.scwang.smartrefresh.layout.a.h_2;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c_2;
import com.sf.jiduoduo.R;
import com.minetra.freenote.support.DensityUtils;

public class NoteHeader extends FrameLayout implements f_2 {

    /**
     * Degrees per unit of pull fraction: a fraction of 1.0 maps to one full turn.
     */
    private static float ROTATE_DEGREES = 360F;

    private ImageView loadingIcon;

    private TextView statusText;

    private LinearLayout container;

    /**
     * Continuous spin about the icon's centre; its duration and infinite repeat are set in the
     * constructor.
     */
    private RotateAnimation rotateAnimation = new RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, 0.5F
            , Animation.RELATIVE_TO_SELF, 0.5F);

    /**
     * Pull fraction from the previous drag callback; reset to 0 when dragging stops.
     */
    private float lastOffset;

    public NoteHeader(Context context){
        this(context, null);
    }

    public NoteHeader(Context context, @Nullable AttributeSet attrs){
        this(context, attrs, 0);
    }

    public NoteHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        rotateAnimation.setDuration(1000L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        container = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(params);
        addView(container);
        loadingIcon = new ImageView(getContext());
        LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(getContext(), 15), DensityUtils.dpToPx(getContext(), 15));
        loadingIcon.setLayoutParams(loadingParams);
        // Set after setLayoutParams, which still takes effect because it changes the same params
        // object before the first layout pass.
        loadingParams.rightMargin = DensityUtils.dpToPx(getContext(), 5);
        loadingParams.gravity = Gravity.CENTER_VERTICAL;
        loadingIcon.setImageResource(R.drawable.loading);
        container.addView(loadingIcon);
        statusText = new TextView(getContext());
        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT
                , LayoutParams.WRAP_CONTENT);
        statusParams.gravity = Gravity.CENTER_VERTICAL;
        statusText.setLayoutParams(statusParams);
        statusText.setText("开始同步");
        statusText.setGravity(Gravity.CENTER);
        container.addView(statusText);
    }

    /**
     * Returns this view itself, since the header draws its own content.
     */
    @NonNull
    @Override
    public View getView() {
        return this;
    }

    /**
     * Logs every call's arguments at debug level. Each dragging call then starts a 1ms rotation
     * from the previous fraction to the current one and keeps the end angle, so the icon tracks
     * the pull; e.g. percent 0.1 followed by 0.25 rotates the icon from 36 to 90 degrees. When not
     * dragging, the animation is cleared and lastOffset returns to 0, so the next drag starts from
     * 0 degrees.
     */
    @Override
    public void a(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        StringBuilder builder = new StringBuilder();
        builder.append("refash onMoving : ")
                .append(percent).append("__")
                .append(offset).append("__")
                .append(headerHeight).append("__")
                .append(extendHeight).append("__")
                .append(isDragging);
        Log.d("ZH_FreeNote", builder.toString());
        if(isDragging){
            statusText.setText("开始同步");
            // Rotate the icon along with the pull progress
            RotateAnimation animation = new RotateAnimation(ROTATE_DEGREES * lastOffset
                    , ROTATE_DEGREES * percent
                    , Animation.RELATIVE_TO_SELF, 0.5F
                    , Animation.RELATIVE_TO_SELF, 0.5F);
            animation.setDuration(1L);
            animation.setFillAfter(true);
            loadingIcon.startAnimation(animation);
            lastOffset = percent;
        }else{
            loadingIcon.clearAnimation();
            lastOffset = 0F;
        }
    }

    /**
     * Stops whatever rotation is running, shows the completed label and returns a fixed 500
     * whatever the value of success.
     */
    @Override
    public int a(@NonNull i refreshLayout, boolean success) {
        loadingIcon.clearAnimation();
        statusText.setText("完成同步");
        return 500;
    }

    @Override
    public void a(float percent, int offset, int extendHeight) {
    }

    @Override
    public void b(@NonNull i refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void a(@NonNull i refreshLayout, @NonNull b_2 oldState, @NonNull b_2 newState) {
    }

    /**
     * Starts the infinite spin set up in the constructor and switches the label to the in-progress
     * text.
     */
    @Override
    public void a(@NonNull i refreshLayout, int headerHeight, int extendHeight) {
        Log.d("ZH_FreeNote", "onStartAnimator");
        loadingIcon.startAnimation(rotateAnimation);
        statusText.setText("正在同步");
    }

    /**
     * Always returns false.
     */
    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void a(@NonNull h_2 refreshKernel, int height, int extendHeight) {

    }

    @NonNull
    @Override
    public c_2 getSpinnerStyle() {
        return c_2.d;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }
}
