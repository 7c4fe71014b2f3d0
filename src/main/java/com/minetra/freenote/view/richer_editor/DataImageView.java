/*
 * An image view that also stores an absolute path and a Bitmap for its caller and can draw an
 * outline around itself. The colour and width setters update both the field and the stroke paint.
 * onDraw draws the rectangle after the image, so the outline sits on top.
 */
package com.minetra.freenote.view.richer_editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class DataImageView extends AppCompatImageView {

	/**
	 * absolutePath and bitmap are only stored and returned; the view neither loads nor draws them
	 * itself.
	 */
	private String absolutePath;
	private Bitmap bitmap;
	private boolean showBorder = false;
	private int borderColor = Color.GRAY;
	private int borderWidth = 5;
	private Paint borderPaint = new Paint();

	public DataImageView(Context context) {
		this(context, null);
	}

	public String getAbsolutePath() {
		return absolutePath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getBorderColor() {
		return borderColor;
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showBorder) {
			// The stroke is centred on the edge of the clip bounds, so about half its width (2.5
			// of the default 5 px) falls outside the clip and is not drawn.
			canvas.drawRect(canvas.getClipBounds(),borderPaint);
		}
	}

	public void setAbsolutePath(String absolutePath) {
		this.absolutePath = absolutePath;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
		borderPaint.setColor(borderColor);
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		borderPaint.setStrokeWidth(borderWidth);
	}

	public void setShowBorder(boolean showBorder) {
		// Takes effect at the next draw; the setter does not ask for one.
		this.showBorder = showBorder;
	}

	public DataImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DataImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The paint starts with the default field values: grey, 5 px, outline only.
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setStyle(Paint.Style.STROKE);


	}


}
