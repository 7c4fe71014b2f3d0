/*
 * Draws one color swatch as a rounded rectangle with a grey outline and, while checked, a
 * selection image stretched over it. The fill color comes from a layout attribute; a click checks
 * the swatch, and becoming checked notifies the registered ColorCheckListener.
 */
package com.minetra.freenote.view.paintview.color;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.sf.jiduoduo.R;

/**
 * 自定义颜色展示圆角矩形
 *
 */

public class FnPaintRadiusRectangle extends View implements View.OnClickListener {

	public interface ColorCheckListener{
		void onCheckChanged(boolean isChecked);
	}

	private int color;          //颜色
	private Bitmap checkedBitmap;
	private Paint fillPaint;
	private Paint strokePaint;
	private boolean checked;
	private ColorCheckListener checkListener;

	public int getColor() {
		return color;
	}

	public FnPaintRadiusRectangle(Context context) {
		this(context, null);
	}

	public FnPaintRadiusRectangle(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FnPaintRadiusRectangle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray array = context.obtainStyledAttributes(attrs, com.minetra.freenote.R.styleable.FnPaintRadiusRectangle);
		// Index 0 is the styleable's first attribute; an unset color defaults to transparent.
		// recycle releases the TypedArray and must follow the read.
		color = array.getColor(0, Color.TRANSPARENT);
		array.recycle();

		// Each swatch decodes its own copy of the selection image once, at construction.
		checkedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_sel02);
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setColor(color);
		fillPaint.setStyle(Paint.Style.FILL);

		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setColor(Color.rgb(200,200,200));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(1.0f);

		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		setChecked(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		Path fillPath = new Path();
		RectF fillRectF = new RectF(0, 0, width, height);
		// Eight values give the x and y radius for each of the four corners, 10 pixels each.
		float[] radii = new float[]{10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f};
		fillPath.addRoundRect(fillRectF, radii, Path.Direction.CCW);
		canvas.drawPath(fillPath, fillPaint);

		Path strokePath = new Path();
		strokePath.addRoundRect(fillRectF, radii, Path.Direction.CCW);
		canvas.drawPath(fillPath, strokePaint);

		if (checked && checkedBitmap != null){
			RectF rectF = new RectF(0, 0, width, height);
			// A null source rectangle draws the whole bitmap scaled into the view bounds.
			canvas.drawBitmap(checkedBitmap, null, rectF, fillPaint);
		}
	}

	/**
	 * Only a change of state has effect, and only a change to true calls the listener; unchecking
	 * is silent. postInvalidate schedules a redraw and may be called from any thread.
	 */
	public void setChecked(boolean checked) {
		if (this.checked != checked){
			this.checked = checked;
			if (this.checked && checkListener != null){
				checkListener.onCheckChanged(this.checked);
			}
			postInvalidate();
		}
	}

	public void setOnColorCheckChangedListener(ColorCheckListener checkListener) {
		this.checkListener = checkListener;
	}
}
