/*
 * Hosts a SeekBar and a SimpleShapeView preview, and maps bar progress to a size as progress +
 * baseSize, so sizes run from baseSize to baseSize + maxSize. TextSizeSeekListener turns every
 * progress change, from touch or from setCurrentSize, into a new currentSize, a redrawn preview
 * and a SizeChangedListener call.
 */
package com.minetra.freenote.view.paintview.size;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.sf.jiduoduo.R;

public class PaintTextSizeSelector extends FrameLayout {

    private SeekBar seekBar;
    private int shapeType;
    private int maxSize;
    int baseSize;
    int currentSize;
    SimpleShapeView shapeView;

    public PaintTextSizeSelector(Context context) {
        this(context, null);
    }

    public int getCurrentSize(){
        return currentSize;
    }

    public void setBaseSize(int size){
        // Only the stored values move; the bar keeps its progress, so the next change is measured
        // from the new base.
        baseSize = size;
        currentSize = baseSize;
    }

    // 设置 seekbar 位置
    public void setCurrentSize(int size){

        // currentSize is not written here but by the progress callback, which fires only if
        // progress actually changes; base 1 and size 10 give progress 9, then currentSize 10.
        // SeekBar clamps progress to 0..max.
        seekBar.setProgress(size - baseSize);
        shapeView.setSize(size);
    }

    SizeChangedListener listener;

    public void setPaintSizeChangedListener(SizeChangedListener sizeChangedListener) {
        listener = sizeChangedListener;
    }


    public PaintTextSizeSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintTextSizeSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.minetra.freenote.R.styleable.PaintTextSizeSelector);
        // Styleable index 1 gives the preview shape (default 0) and index 0 the bar maximum
        // (default 50).
        shapeType = typedArray.getInteger(1, 0);
        maxSize = typedArray.getInteger(0, 50);
        typedArray.recycle();

        baseSize = 1;
        currentSize = 1;

        View view = View.inflate(getContext(), R.layout.fnpaint_size_selector, this);
        shapeView = (SimpleShapeView) view.findViewById(R.id.simple_shape);
        shapeView.setShapeType(shapeType);
        seekBar = (SeekBar) view.findViewById(R.id.fnpaint_size_selector);

        seekBar.setMax(maxSize);
        seekBar.setOnSeekBarChangeListener(new TextSizeSeekListener(this));
    }

}
