/*
 * Custom FrameLayout combining a text-size SeekBar with forty RadiusRectangle color swatches, and
 * reporting changes to an OnFontColorChangeListener. The constructor reads size bounds from styled
 * attributes, inflates the font settings layout, and gathers the swatches into colorRects. For
 * each swatch it also passes colorValues to ColorListUtils.addColor, then wires a check listener
 * on every swatch and checks the first one. A color choice flows from a swatch's setChecked(true)
 * into the listener set in setupColorListeners, which updates currentColor and unchecks the
 * previously checked swatch. Size changes flow from the SeekBar through SizeSeekBarListener.
 */
package com.minetra.freenote.view.font_color_selector;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import helper.view.color.list.ColorListUtils;

import com.sf.jiduoduo.R;
import com.minetra.freenote.support.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class FontColorSelector extends FrameLayout {
    /**
     * The swatch currently shown as checked; it starts as colorRect1 and is replaced on each
     * reported color change.
     */
    private RadiusRectangle checkedRect;
    /**
     * Filled alongside colorRects; setCheckedColor relies on both lists lining up index for index.
     */
    private List<Integer> colorValues;
    /**
     * Package-private so SizeSeekBarListener can read it; it is null until setFontInterface is
     * called.
     */
    OnFontColorChangeListener listener;
    /**
     * Last color reported to the listener. It starts as the first swatch's color, so checking that
     * swatch during construction reports nothing.
     */
    private int currentColor;
    /**
     * The three size fields copy what is pushed into the SeekBar; the SeekBar, not these fields,
     * governs the reported size.
     */
    private int minSize;
    private int maxSize;
    private int currentSize;
    private SeekBar sizeSeekBar;
    private List<RadiusRectangle> colorRects;
    /**
     * colorRect1 to colorRect40 hold the swatches with ids color_1 to color_40; each is read only
     * inside the constructor.
     */
    private RadiusRectangle colorRect1;
    private Context context;
    private RadiusRectangle colorRect2;
    private RadiusRectangle colorRect3;
    private RadiusRectangle colorRect4;
    private RadiusRectangle colorRect5;
    private RadiusRectangle colorRect6;
    private RadiusRectangle colorRect7;
    private RadiusRectangle colorRect8;
    private RadiusRectangle colorRect9;
    private RadiusRectangle colorRect10;
    private RadiusRectangle colorRect11;
    private RadiusRectangle colorRect12;
    private RadiusRectangle colorRect13;
    private RadiusRectangle colorRect14;
    private RadiusRectangle colorRect15;
    private RadiusRectangle colorRect16;
    private RadiusRectangle colorRect17;
    private RadiusRectangle colorRect18;
    private RadiusRectangle colorRect19;
    private RadiusRectangle colorRect20;
    private RadiusRectangle colorRect21;
    private RadiusRectangle colorRect22;
    private RadiusRectangle colorRect23;
    private RadiusRectangle colorRect24;
    private RadiusRectangle colorRect25;
    private RadiusRectangle colorRect26;
    private RadiusRectangle colorRect27;
    private RadiusRectangle colorRect28;
    private RadiusRectangle colorRect29;
    private RadiusRectangle colorRect30;
    private RadiusRectangle colorRect31;
    private RadiusRectangle colorRect32;
    private RadiusRectangle colorRect33;
    private RadiusRectangle colorRect34;
    private RadiusRectangle colorRect35;
    private RadiusRectangle colorRect36;
    private RadiusRectangle colorRect37;
    private RadiusRectangle colorRect38;
    private RadiusRectangle colorRect39;
    private RadiusRectangle colorRect40;

    public int getCurrentColor() {
        return this.currentColor;
    }

    /**
     * Finds the swatch whose color matches and checks it, which runs that swatch's listener and so
     * calls onColorSelected on the registered listener. A color not in colorValues gives index -1;
     * get then throws, and the catch only prints it. Passing the current color, or the color of a
     * swatch already checked, does nothing.
     */
    public void setCheckedColor(int color) {
        try {
            RadiusRectangle target = this.colorRects.get(this.colorValues.indexOf(Integer.valueOf(color)));
            if (color != this.currentColor) {
                target.setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SeekBar.setProgress clamps the value to the bar's range and fires onProgressChanged, so the
     * listener receives onTextSizeChanged with fromUser false.
     */
    public void setCurrentSize(int size) {
        this.currentSize = size;
        this.sizeSeekBar.setProgress(size);
    }

    public void setCurrentTextColor(int color) {
        setCheckedColor(color);
    }

    /**
     * Same effect on the SeekBar and the listener as setCurrentSize, but currentSize is left
     * unchanged.
     */
    public void setCurrentTextSize(int size) {
        this.sizeSeekBar.setProgress(size);
    }

    public void setFontInterface(OnFontColorChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxSize(int size) {
        this.maxSize = size;
        this.sizeSeekBar.setMax(size);
    }

    /**
     * SeekBar.setMin exists only from API 26, hence the annotation; the constructor makes the same
     * call behind a version check.
     */
    @RequiresApi(api = 26)
    public void setMinSize(int size) {
        this.minSize = size;
        this.sizeSeekBar.setMin(size);
    }

    public FontColorSelector(@NonNull Context context) {
        this(context, null);
    }

    public FontColorSelector(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontColorSelector(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attribute values are read by their index in the FontColorSelector styleable. Index 0
        // gives the current size, 2 the minimum and 1 the maximum, with defaults 0, 0 and 100.
        TypedArray array = context.obtainStyledAttributes(attrs, com.minetra.freenote.R.styleable.FontColorSelector);
        this.currentSize = array.getInteger(0, 0);
        this.minSize = array.getInteger(2, 0);
        this.maxSize = array.getInteger(1, 100);
        array.recycle();
        // Adds 10dp of padding on the left and right only.
        setPadding(DensityUtils.dp2px(getContext(), 10.0f), 0, DensityUtils.dp2px(getContext(), 10.0f), 0);
        View view = LayoutInflater.from(this.context).inflate(R.layout.font_setting, this, true);
        this.sizeSeekBar = (SeekBar) view.findViewById(R.id.size_selector);
        // The max is set before the progress, so a starting size above the SeekBar's default max
        // of 100 is not clamped down. For example, with max 150 and size 120, setting progress
        // first would leave 100.
        this.sizeSeekBar.setMax(this.maxSize);
        this.sizeSeekBar.setProgress(this.currentSize);
        if (Build.VERSION.SDK_INT >= 26) {
            this.sizeSeekBar.setMin(this.minSize);
        }
        this.sizeSeekBar.setOnSeekBarChangeListener(new SizeSeekBarListener(this));
        this.colorRects = new ArrayList<>();
        this.colorValues = new ArrayList<>();
        this.colorRect1 = (RadiusRectangle) view.findViewById(R.id.color_1);
        // currentColor is seeded before any swatch is checked, so the listener test currentColor
        // != color is false for colorRect1.
        this.currentColor = this.colorRect1.getColor();
        ColorListUtils.addColor(this.colorRect1, this.colorValues);
        this.colorRects.add(this.colorRect1);
        // Each of the following blocks repeats the same three steps for the next id, so colorRects
        // holds the swatches in color_1 to color_40 order.
        this.colorRect2 = (RadiusRectangle) view.findViewById(R.id.color_2);
        ColorListUtils.addColor(this.colorRect2, this.colorValues);
        this.colorRects.add(this.colorRect2);
        this.colorRect3 = (RadiusRectangle) view.findViewById(R.id.color_3);
        ColorListUtils.addColor(this.colorRect3, this.colorValues);
        this.colorRects.add(this.colorRect3);
        this.colorRect4 = (RadiusRectangle) view.findViewById(R.id.color_4);
        ColorListUtils.addColor(this.colorRect4, this.colorValues);
        this.colorRects.add(this.colorRect4);
        this.colorRect5 = (RadiusRectangle) view.findViewById(R.id.color_5);
        ColorListUtils.addColor(this.colorRect5, this.colorValues);
        this.colorRects.add(this.colorRect5);
        this.colorRect6 = (RadiusRectangle) view.findViewById(R.id.color_6);
        ColorListUtils.addColor(this.colorRect6, this.colorValues);
        this.colorRects.add(this.colorRect6);
        this.colorRect7 = (RadiusRectangle) view.findViewById(R.id.color_7);
        ColorListUtils.addColor(this.colorRect7, this.colorValues);
        this.colorRects.add(this.colorRect7);
        this.colorRect8 = (RadiusRectangle) view.findViewById(R.id.color_8);
        ColorListUtils.addColor(this.colorRect8, this.colorValues);
        this.colorRects.add(this.colorRect8);
        this.colorRect9 = (RadiusRectangle) view.findViewById(R.id.color_9);
        ColorListUtils.addColor(this.colorRect9, this.colorValues);
        this.colorRects.add(this.colorRect9);
        this.colorRect10 = (RadiusRectangle) view.findViewById(R.id.color_10);
        ColorListUtils.addColor(this.colorRect10, this.colorValues);
        this.colorRects.add(this.colorRect10);
        this.colorRect11 = (RadiusRectangle) view.findViewById(R.id.color_11);
        ColorListUtils.addColor(this.colorRect11, this.colorValues);
        this.colorRects.add(this.colorRect11);
        this.colorRect12 = (RadiusRectangle) view.findViewById(R.id.color_12);
        ColorListUtils.addColor(this.colorRect12, this.colorValues);
        this.colorRects.add(this.colorRect12);
        this.colorRect13 = (RadiusRectangle) view.findViewById(R.id.color_13);
        ColorListUtils.addColor(this.colorRect13, this.colorValues);
        this.colorRects.add(this.colorRect13);
        this.colorRect14 = (RadiusRectangle) view.findViewById(R.id.color_14);
        ColorListUtils.addColor(this.colorRect14, this.colorValues);
        this.colorRects.add(this.colorRect14);
        this.colorRect15 = (RadiusRectangle) view.findViewById(R.id.color_15);
        ColorListUtils.addColor(this.colorRect15, this.colorValues);
        this.colorRects.add(this.colorRect15);
        this.colorRect16 = (RadiusRectangle) view.findViewById(R.id.color_16);
        ColorListUtils.addColor(this.colorRect16, this.colorValues);
        this.colorRects.add(this.colorRect16);
        this.colorRect17 = (RadiusRectangle) view.findViewById(R.id.color_17);
        ColorListUtils.addColor(this.colorRect17, this.colorValues);
        this.colorRects.add(this.colorRect17);
        this.colorRect18 = (RadiusRectangle) view.findViewById(R.id.color_18);
        ColorListUtils.addColor(this.colorRect18, this.colorValues);
        this.colorRects.add(this.colorRect18);
        this.colorRect19 = (RadiusRectangle) view.findViewById(R.id.color_19);
        ColorListUtils.addColor(this.colorRect19, this.colorValues);
        this.colorRects.add(this.colorRect19);
        this.colorRect20 = (RadiusRectangle) view.findViewById(R.id.color_20);
        ColorListUtils.addColor(this.colorRect20, this.colorValues);
        this.colorRects.add(this.colorRect20);
        this.colorRect21 = (RadiusRectangle) view.findViewById(R.id.color_21);
        ColorListUtils.addColor(this.colorRect21, this.colorValues);
        this.colorRects.add(this.colorRect21);
        this.colorRect22 = (RadiusRectangle) view.findViewById(R.id.color_22);
        ColorListUtils.addColor(this.colorRect22, this.colorValues);
        this.colorRects.add(this.colorRect22);
        this.colorRect23 = (RadiusRectangle) view.findViewById(R.id.color_23);
        ColorListUtils.addColor(this.colorRect23, this.colorValues);
        this.colorRects.add(this.colorRect23);
        this.colorRect24 = (RadiusRectangle) view.findViewById(R.id.color_24);
        ColorListUtils.addColor(this.colorRect24, this.colorValues);
        this.colorRects.add(this.colorRect24);
        this.colorRect25 = (RadiusRectangle) view.findViewById(R.id.color_25);
        ColorListUtils.addColor(this.colorRect25, this.colorValues);
        this.colorRects.add(this.colorRect25);
        this.colorRect26 = (RadiusRectangle) view.findViewById(R.id.color_26);
        ColorListUtils.addColor(this.colorRect26, this.colorValues);
        this.colorRects.add(this.colorRect26);
        this.colorRect27 = (RadiusRectangle) view.findViewById(R.id.color_27);
        ColorListUtils.addColor(this.colorRect27, this.colorValues);
        this.colorRects.add(this.colorRect27);
        this.colorRect28 = (RadiusRectangle) view.findViewById(R.id.color_28);
        ColorListUtils.addColor(this.colorRect28, this.colorValues);
        this.colorRects.add(this.colorRect28);
        this.colorRect29 = (RadiusRectangle) view.findViewById(R.id.color_29);
        ColorListUtils.addColor(this.colorRect29, this.colorValues);
        this.colorRects.add(this.colorRect29);
        this.colorRect30 = (RadiusRectangle) view.findViewById(R.id.color_30);
        ColorListUtils.addColor(this.colorRect30, this.colorValues);
        this.colorRects.add(this.colorRect30);
        this.colorRect31 = (RadiusRectangle) view.findViewById(R.id.color_31);
        ColorListUtils.addColor(this.colorRect31, this.colorValues);
        this.colorRects.add(this.colorRect31);
        this.colorRect32 = (RadiusRectangle) view.findViewById(R.id.color_32);
        ColorListUtils.addColor(this.colorRect32, this.colorValues);
        this.colorRects.add(this.colorRect32);
        this.colorRect33 = (RadiusRectangle) view.findViewById(R.id.color_33);
        ColorListUtils.addColor(this.colorRect33, this.colorValues);
        this.colorRects.add(this.colorRect33);
        this.colorRect34 = (RadiusRectangle) view.findViewById(R.id.color_34);
        ColorListUtils.addColor(this.colorRect34, this.colorValues);
        this.colorRects.add(this.colorRect34);
        this.colorRect35 = (RadiusRectangle) view.findViewById(R.id.color_35);
        ColorListUtils.addColor(this.colorRect35, this.colorValues);
        this.colorRects.add(this.colorRect35);
        this.colorRect36 = (RadiusRectangle) view.findViewById(R.id.color_36);
        ColorListUtils.addColor(this.colorRect36, this.colorValues);
        this.colorRects.add(this.colorRect36);
        this.colorRect37 = (RadiusRectangle) view.findViewById(R.id.color_37);
        ColorListUtils.addColor(this.colorRect37, this.colorValues);
        this.colorRects.add(this.colorRect37);
        this.colorRect38 = (RadiusRectangle) view.findViewById(R.id.color_38);
        ColorListUtils.addColor(this.colorRect38, this.colorValues);
        this.colorRects.add(this.colorRect38);
        this.colorRect39 = (RadiusRectangle) view.findViewById(R.id.color_39);
        ColorListUtils.addColor(this.colorRect39, this.colorValues);
        this.colorRects.add(this.colorRect39);
        this.colorRect40 = (RadiusRectangle) view.findViewById(R.id.color_40);
        ColorListUtils.addColor(this.colorRect40, this.colorValues);
        this.colorRects.add(this.colorRect40);
        // Listeners must be wired only after all forty swatches are in colorRects, because
        // setupColorListeners walks that list.
        setupColorListeners();
        // No listener can be set yet, and colorRect1's color equals currentColor, so this check
        // only draws the mark. checkedRect must be non-null afterwards, or later selections would
        // never uncheck the previous swatch.
        this.colorRect1.setChecked(true);
        this.checkedRect = this.colorRect1;
    }

    /**
     * Gives each swatch a listener that captures that swatch and its color as they are at this
     * call. Calling it again replaces each swatch's listener, since a RadiusRectangle holds only
     * one.
     */
    public void setupColorListeners() {
        for (int i = 0; i < this.colorRects.size(); i++) {
            final RadiusRectangle rect = this.colorRects.get(i);
            final int color = rect.getColor();
            rect.setOnColorCheckChangedListener(new RadiusRectangle.OnColorCheckChangedListener() {
                @Override
                public void onCheckChanged(boolean isChecked) {
                    // All updates happen only when a swatch becomes checked with a new color and a
                    // listener is set. For example, if swatch 1 is checked and the user taps
                    // swatch 5, onColorSelected gets swatch 5's color, currentColor becomes that
                    // color, swatch 1 is unchecked and checkedRect becomes swatch 5.
                    if (isChecked && FontColorSelector.this.currentColor != color && FontColorSelector.this.listener != null) {
                        FontColorSelector.this.listener.onColorSelected(color);
                        FontColorSelector.this.currentColor = color;
                        if (FontColorSelector.this.checkedRect != null) {
                            // Unchecking does not run RadiusRectangle's listener, which fires only
                            // on becoming checked, so this does not call back into this code.
                            FontColorSelector.this.checkedRect.setChecked(false);
                            FontColorSelector.this.checkedRect = rect;
                        }
                    }
                }
            });
        }
    }
}
