// Stand-in for MagicIndicator's ClipPagerTitleView: a text title whose text is drawn in the clip colour over the part the selection covers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.IMeasurablePagerTitleView;

public class ClipPagerTitleView extends View implements IMeasurablePagerTitleView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private String text = "";
    private int textColor = 0xFF757575;
    private int clipColor = 0xFF000000;
    private float fraction;
    private boolean fromLeft = true;

    public ClipPagerTitleView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        int padding = (int) (10 * density);
        setPadding(padding, 0, padding, 0);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    /** Text size in pixels. */
    public void setTextSize(float textSize) {
        paint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        invalidate();
    }

    public int getClipColor() {
        return clipColor;
    }

    /** Typeface style of the text (Typeface.NORMAL, BOLD, ...). */
    public void setStyle(int style) {
        paint.setTypeface(Typeface.defaultFromStyle(style));
        requestLayout();
        invalidate();
    }

    private void measureText() {
        paint.getTextBounds(text, 0, text.length(), textBounds);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureText();
        Paint.FontMetrics fm = paint.getFontMetrics();
        int w = (int) Math.ceil(paint.measureText(text)) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private float textX() {
        return (getWidth() - paint.measureText(text)) / 2f;
    }

    private float baseline() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (getHeight() - fm.descent - fm.ascent) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = textX();
        float y = baseline();
        paint.setColor(textColor);
        canvas.drawText(text, x, y, paint);
        if (fraction > 0f) {
            float textWidth = paint.measureText(text);
            float covered = textWidth * fraction;
            canvas.save();
            if (fromLeft) {
                canvas.clipRect(x, 0, x + covered, getHeight());
            } else {
                canvas.clipRect(x + textWidth - covered, 0, x + textWidth, getHeight());
            }
            paint.setColor(clipColor);
            canvas.drawText(text, x, y, paint);
            canvas.restore();
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Selecting fills the whole text with the clip colour and deselecting (below) clears it
        // again; MagicIndicator's ClipPagerTitleView leaves both of these methods empty and
        // changes the clipped part only through its enter and leave scroll callbacks.
        fraction = 1f;
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        fraction = 0f;
        invalidate();
    }

    @Override
    public void onScrollFraction(int index, int totalCount, float fraction, boolean fromLeft) {
        this.fraction = Math.max(0f, Math.min(1f, fraction));
        this.fromLeft = fromLeft;
        invalidate();
    }

    @Override
    public int getContentLeft() {
        return (int) textX();
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) (baseline() + fm.ascent);
    }

    @Override
    public int getContentRight() {
        return (int) (textX() + paint.measureText(text));
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) (baseline() + fm.descent);
    }
}
