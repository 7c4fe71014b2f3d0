/*
 * Keeps the badge's state in badgeText and draws it in onDraw. setBadgeText and setBadgeNumber
 * store the text and make the view visible. hide clears the text and sets the view to GONE. onDraw
 * builds a pill or circle inset from the top-right corner by the offsets. A background drawable,
 * when one is set, takes the place of the red fill.
 */
package com.minetra.freenote.view.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Badge view laid over its target: bindTarget puts the target and this view in a FrameLayout of
 * the target's size at the target's place, and the badge is drawn at the top-right corner.
 * Text "" draws a dot, a number draws the count ("99+" above 99), a number of 0 hides the badge.
 */
public class QBadgeView extends View implements BadgeView {

    /**
     * The red fill, used only while no badge background drawable is set.
     */
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * null draws nothing, "" draws a dot, and any other value draws that text.
     */
    private String badgeText;
    private Drawable badgeBackground;
    private float offsetX;
    private float offsetY;
    private View targetView;

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(Color.parseColor("#FFE84E40"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(11));
        offsetX = dp(1);
        offsetY = dp(1);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    public BadgeView bindTarget(View targetView) {
        if (targetView == null) {
            throw new IllegalStateException("targetView can not be null");
        }
        // Rebinding first leaves the previous container; that container and its target stay where
        // they are.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        this.targetView = targetView;
        ViewParent parent = targetView.getParent();
        // Without a ViewGroup parent the target is only remembered; nothing is wrapped, so no
        // badge shows over it.
        if (parent instanceof ViewGroup) {
            ViewGroup targetParent = (ViewGroup) parent;
            int index = targetParent.indexOfChild(targetView);
            ViewGroup.LayoutParams targetParams = targetView.getLayoutParams();
            targetParent.removeView(targetView);
            FrameLayout container = new FrameLayout(getContext());
            // The container takes the target's index and layout params, so siblings keep their
            // order and the slot keeps its size.
            targetParent.addView(container, index, targetParams);
            container.addView(targetView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // This view is added after the target, so it is drawn above it and matches its size.
            container.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    @Override
    public BadgeView setBadgeText(String text) {
        badgeText = text;
        setVisibility(VISIBLE);
        invalidate();
        return this;
    }

    @Override
    public BadgeView setBadgeNumber(int number) {
        // Only 0 hides the badge; a negative number is shown as text, so -5 draws "-5".
        if (number == 0) {
            hide(false);
            return this;
        }
        // For example, 150 draws "99+" and 7 draws "7".
        return setBadgeText(number > 99 ? "99+" : String.valueOf(number));
    }

    @Override
    public BadgeView setBadgeBackground(Drawable drawable) {
        badgeBackground = drawable;
        invalidate();
        return this;
    }

    @Override
    public BadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? dp(offsetX) : offsetX;
        this.offsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        badgeText = null;
        setVisibility(GONE);
        invalidate();
    }

    public View getTargetView() {
        return targetView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeText == null) {
            return;
        }
        // A dot is 8dp tall and text is 16dp tall. A single character gives a square box, drawn as
        // a circle. Longer text is its measured width plus 8dp of padding.
        float height = badgeText.length() == 0 ? dp(8) : dp(16);
        float width = badgeText.length() <= 1 ? height : textPaint.measureText(badgeText) + dp(8);
        // getWidth equals the target's width because both fill the container, so the badge sits
        // offsetX in from the target's right edge.
        float right = getWidth() - offsetX;
        float top = offsetY;
        RectF rect = new RectF(right - width, top, right, top + height);
        if (badgeBackground != null) {
            badgeBackground.setBounds(new Rect((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
            badgeBackground.draw(canvas);
        } else {
            // A radius of half the height rounds the ends into a pill, or into a circle when width
            // equals height.
            canvas.drawRoundRect(rect, height / 2, height / 2, backgroundPaint);
        }
        if (badgeText.length() > 0) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // The ascent is negative, so subtracting the mean of ascent and descent centres the
            // glyphs vertically in the box.
            float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2;
            canvas.drawText(badgeText, rect.centerX(), baseline, textPaint);
        }
    }
}
