/*
 * VideoView that takes exactly the size its parent offers, ignoring the video's own dimensions.
 * onMeasure passes a preferred size of 0 to getDefaultSize, so each side gets the spec's size
 * under EXACTLY or AT_MOST and 0 under UNSPECIFIED.
 */
package com.jalbedor.sm_fl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class RewardVideoView extends VideoView {

    public RewardVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public RewardVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardVideoView(Context context) {
        super(context);
    }
}
