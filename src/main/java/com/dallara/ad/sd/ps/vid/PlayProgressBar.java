/*
 * Draws a circular countdown: a white ring, an orange arc clockwise from twelve o'clock for
 * progress/maxProgress, the seconds left in the center, and up to two hint lines above and below.
 * updateProgress feeds the arc and the text from the same position and duration, while the other
 * setters change only one side.
 */
package com.dallara.ad.sd.ps.vid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class PlayProgressBar extends View {

    public String mTxtHint2;

    public String mTxtHint1;

    public int currentPosition;

    public int duration;

    //最大进度
    public int maxProgress = 100;
    //当前进度
    public int progress = 0;

    public final RectF arcBounds = new RectF();

    public final Paint paint = new Paint();


    public PlayProgressBar(Context context) {
        super(context);
        new TextPaint();
    }

    public PlayProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        new TextPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // A non-square view uses its shorter side, anchored at the top-left rather than centered.
        if(width != height){
            int min = Math.min(width,height);
            width = min;
            height = min;
        }
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawColor(Color.TRANSPARENT);
        paint.setStrokeWidth(5f);
        paint.setStyle(Paint.Style.STROKE);

        final RectF arcBounds = this.arcBounds;
        // The bounds are inset by 2 px so that the 5 px stroke mostly stays inside the view.
        arcBounds.left = 2;
        arcBounds.top = 2;
        arcBounds.right = width - 2;
        arcBounds.bottom = height - 2;
        canvas.drawArc(arcBounds, -90, 360, false, paint);

        paint.setColor(Color.parseColor("#FF8C00"));
        // For example, a progress of 25 with a max of 100 sweeps 90 degrees.
        canvas.drawArc(arcBounds, -90, (float) progress / maxProgress * 360f, false, paint);

        paint.setStrokeWidth(5f);
        // Integer division truncates, so 30000 - 12500 shows 17 s. Values above 99 seconds switch
        // to whole minutes, so 150 shows "2 m".
        int leftSec = (duration - currentPosition) / 1000;
        if (leftSec < 0) {
            leftSec = 0;
        }
        String time = "";
        if (leftSec > 99) {
            int min = leftSec / 60;
            time = min + " m";
        } else {
            time = leftSec + " s";
        }
        // The baseline sits half a text size below the center, which roughly centers the digits
        // vertically.
        int textSize = height / 4;
        paint.setTextSize(textSize);
        int textWidth = (int) paint.measureText(time, 0, time.length());
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(time, width / 2 - textWidth / 2, height / 2 + textSize / 2, paint);
        if (!TextUtils.isEmpty(mTxtHint1)) {
            paint.setStrokeWidth(5f);
            textSize = height / 8;
            paint.setTextSize(textSize);
            // The second hint sets no color, so it is gray when the first hint was drawn and
            // orange otherwise.
            paint.setColor(Color.rgb(0x99, 0x99, 0x99));
            int txt1Width = (int) paint.measureText(mTxtHint1, 0, mTxtHint1.length());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(mTxtHint1, width / 2 - txt1Width / 2, height / 4
                            + textSize / 2, paint);
        }
        if (!TextUtils.isEmpty(mTxtHint2)) {
            paint.setStrokeWidth(5f);
            textSize = height / 8;
            paint.setTextSize(textSize);
            int txt2Width = (int) paint.measureText(mTxtHint2, 0, mTxtHint2.length());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(mTxtHint2, width / 2 - txt2Width / 2,
                    height * 3 / 4 + textSize / 2, paint);
        }

    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public String getmTxtHint1() {
        return mTxtHint1;
    }

    public String getmTxtHint2() {
        return mTxtHint2;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * Values above 100 are dropped without a redraw, while setProgressNotInUiThread stores any
     * value and schedules the redraw through postInvalidate.
     */
    public void setProgress(int progress) {
        if (progress <= 100) {
            this.progress = progress;
            invalidate();
        }
    }

    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }

    public void setmTxtHint1(String mTxtHint1) {
        this.mTxtHint1 = mTxtHint1;
    }

    public void setmTxtHint2(String mTxtHint2) {
        this.mTxtHint2 = mTxtHint2;
    }

    public void updateProgress(int current, int duration) {
        this.currentPosition = current;
        this.duration = duration;
        // The max becomes the duration, so the arc shows the elapsed fraction. For example, 10000
        // of 40000 sweeps 90 degrees.
        this.maxProgress = duration;
        this.progress = current;
        invalidate();
    }

    /**
     * This setter and setDuration do not redraw; the next invalidate picks up the values.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
