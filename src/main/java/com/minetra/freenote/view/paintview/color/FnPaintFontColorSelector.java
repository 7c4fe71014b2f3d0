/*
 * Shows a fixed palette of forty rounded color swatches taken from an inflated layout and tracks
 * which one is selected. The constructor collects each swatch into rectangles and its color into
 * colorValues in matching order, then setupColorListeners attaches a check callback to every
 * swatch. When a swatch becomes checked with a new color, the callback reports that color through
 * FontColorListener, records it as currentColor and unchecks the previously checked swatch.
 * setCheckedColor and setCurrentTextColor drive the same path from code by checking the swatch
 * whose color matches.
 */
package com.minetra.freenote.view.paintview.color;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.jiduoduo.R;
import com.minetra.freenote.support.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import helper.paint.color.list.ColorListUtils;

/**
 * 颜色选择器
 *
 */

public class FnPaintFontColorSelector extends FrameLayout {

	private Context context;

	/**
	 * Swatches in layout order, color_1 first; position i here pairs with position i in
	 * colorValues.
	 */
	private List<FnPaintRadiusRectangle> rectangles;
	/**
	 * Swatch colors gathered during construction; setCheckedColor searches this list and uses the
	 * found position to index rectangles.
	 */
	private List<Integer> colorValues;

	/**
	 * colorView1 to colorView40 hold the swatches found by id; after construction the code reaches
	 * them only through rectangles.
	 */
	private FnPaintRadiusRectangle colorView1;
	private FnPaintRadiusRectangle colorView2;
	private FnPaintRadiusRectangle colorView3;
	private FnPaintRadiusRectangle colorView4;
	private FnPaintRadiusRectangle colorView5;
	private FnPaintRadiusRectangle colorView6;
	private FnPaintRadiusRectangle colorView7;
	private FnPaintRadiusRectangle colorView8;
	private FnPaintRadiusRectangle colorView9;
	private FnPaintRadiusRectangle colorView10;
	private FnPaintRadiusRectangle colorView11;
	private FnPaintRadiusRectangle colorView12;
	private FnPaintRadiusRectangle colorView13;
	private FnPaintRadiusRectangle colorView14;
	private FnPaintRadiusRectangle colorView15;
	private FnPaintRadiusRectangle colorView16;
	private FnPaintRadiusRectangle colorView17;
	private FnPaintRadiusRectangle colorView18;
	private FnPaintRadiusRectangle colorView19;
	private FnPaintRadiusRectangle colorView20;
	private FnPaintRadiusRectangle colorView21;
	private FnPaintRadiusRectangle colorView22;
	private FnPaintRadiusRectangle colorView23;
	private FnPaintRadiusRectangle colorView24;
	private FnPaintRadiusRectangle colorView25;
	private FnPaintRadiusRectangle colorView26;
	private FnPaintRadiusRectangle colorView27;
	private FnPaintRadiusRectangle colorView28;
	private FnPaintRadiusRectangle colorView29;
	private FnPaintRadiusRectangle colorView30;
	private FnPaintRadiusRectangle colorView31;
	private FnPaintRadiusRectangle colorView32;
	private FnPaintRadiusRectangle colorView33;
	private FnPaintRadiusRectangle colorView34;
	private FnPaintRadiusRectangle colorView35;
	private FnPaintRadiusRectangle colorView36;
	private FnPaintRadiusRectangle colorView37;
	private FnPaintRadiusRectangle colorView38;
	private FnPaintRadiusRectangle colorView39;
	private FnPaintRadiusRectangle colorView40;

	private SeekBar seekBar;

	/**
	 * Swatch currently shown as checked; the selection callback unchecks it before replacing it
	 * with the newly checked swatch.
	 */
	private FnPaintRadiusRectangle checkedView;
	/**
	 * Color last accepted as selected, starting as the first swatch's color; checking a swatch
	 * whose color equals it reports nothing.
	 */
	private int currentColor;

	private FontColorListener fontListener;

	public int getCurrentColor() {
		return currentColor;
	}

	/**
	 * Checks the first swatch whose color equals color, which runs that swatch's callback and so
	 * reports and records the color. When color already equals currentColor nothing changes. A
	 * color not in the palette gives index -1, so rectangles.get throws and the exception is only
	 * printed.
	 */
	public void setCheckedColor(int color){
		try {
			// The int is boxed to Integer, so indexOf compares by value and returns the first
			// match.
			int index = colorValues.indexOf(color);
			FnPaintRadiusRectangle paint = rectangles.get(index);
			if (color != currentColor) {
				paint.setChecked(true);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 文字颜色
	 * @param color
	 */
	public void setCurrentTextColor(int color){
		// Delegates to setCheckedColor, so only palette colors have any effect.
		setCheckedColor(color);
	}

	/**
	 * Passes size straight to the seek bar, which clamps progress to its range; does nothing while
	 * seekBar is null.
	 */
	public void setCurrentTextSize(int size){
		if (seekBar != null) {
			seekBar.setProgress(size);
		}
	}

	/**
	 * Without a listener a checked swatch is not recorded: the callback skips the report and
	 * leaves currentColor and checkedView unchanged.
	 */
	public void setFontInterface(FontColorListener fontInterface){
		fontListener=fontInterface;
	}

	public FnPaintFontColorSelector(@NonNull Context context) {
		this(context, null);
	}

	public FnPaintFontColorSelector(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FnPaintFontColorSelector(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		// 10 dp of horizontal padding on each side, converted to pixels for the screen density; no
		// vertical padding.
		setPadding(DensityUtils.dp2px(getContext(), 10.0F),0,DensityUtils.dp2px(getContext(), 10.0F),0);
		setBackgroundColor(Color.WHITE);

		// attachToRoot is true, so the layout's views become children of this FrameLayout and the
		// lookups below find the swatches.
		View view = LayoutInflater.from(this.context).inflate(R.layout.fnpaint_color_selector, this, true);
		rectangles = new ArrayList<>();
		colorValues = new ArrayList<>();
		colorView1 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_1);
		// Seeding currentColor with the first swatch's color keeps the initial check below from
		// reporting it.
		currentColor = colorView1.getColor();
		// setCheckedColor relies on each color landing at the same position in colorValues as its
		// view in rectangles.
		ColorListUtils.addColor(colorView1, colorValues);
		rectangles.add(colorView1);
		colorView2 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_2);
		ColorListUtils.addColor(colorView2, colorValues);
		rectangles.add(colorView2);
		colorView3 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_3);
		ColorListUtils.addColor(colorView3, colorValues);
		rectangles.add(colorView3);
		colorView4 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_4);
		ColorListUtils.addColor(colorView4, colorValues);
		rectangles.add(colorView4);
		colorView5 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_5);
		ColorListUtils.addColor(colorView5, colorValues);
		rectangles.add(colorView5);
		colorView6 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_6);
		ColorListUtils.addColor(colorView6, colorValues);
		rectangles.add(colorView6);
		colorView7 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_7);
		ColorListUtils.addColor(colorView7, colorValues);
		rectangles.add(colorView7);
		colorView8 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_8);
		ColorListUtils.addColor(colorView8, colorValues);
		rectangles.add(colorView8);
		colorView9 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_9);
		ColorListUtils.addColor(colorView9, colorValues);
		rectangles.add(colorView9);
		colorView10 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_10);
		ColorListUtils.addColor(colorView10, colorValues);
		rectangles.add(colorView10);
		colorView11 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_11);
		ColorListUtils.addColor(colorView11, colorValues);
		rectangles.add(colorView11);
		colorView12 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_12);
		ColorListUtils.addColor(colorView12, colorValues);
		rectangles.add(colorView12);
		colorView13 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_13);
		ColorListUtils.addColor(colorView13, colorValues);
		rectangles.add(colorView13);
		colorView14 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_14);
		ColorListUtils.addColor(colorView14, colorValues);
		rectangles.add(colorView14);
		colorView15 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_15);
		ColorListUtils.addColor(colorView15, colorValues);
		rectangles.add(colorView15);
		colorView16 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_16);
		ColorListUtils.addColor(colorView16, colorValues);
		rectangles.add(colorView16);
		colorView17 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_17);
		ColorListUtils.addColor(colorView17, colorValues);
		rectangles.add(colorView17);
		colorView18 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_18);
		ColorListUtils.addColor(colorView18, colorValues);
		rectangles.add(colorView18);
		colorView19 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_19);
		ColorListUtils.addColor(colorView19, colorValues);
		rectangles.add(colorView19);
		colorView20 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_20);
		ColorListUtils.addColor(colorView20, colorValues);
		rectangles.add(colorView20);
		colorView21 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_21);
		ColorListUtils.addColor(colorView21, colorValues);
		rectangles.add(colorView21);
		colorView22 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_22);
		ColorListUtils.addColor(colorView22, colorValues);
		rectangles.add(colorView22);
		colorView23 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_23);
		ColorListUtils.addColor(colorView23, colorValues);
		rectangles.add(colorView23);
		colorView24 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_24);
		ColorListUtils.addColor(colorView24, colorValues);
		rectangles.add(colorView24);
		colorView25 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_25);
		ColorListUtils.addColor(colorView25, colorValues);
		rectangles.add(colorView25);
		colorView26 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_26);
		ColorListUtils.addColor(colorView26, colorValues);
		rectangles.add(colorView26);
		colorView27 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_27);
		ColorListUtils.addColor(colorView27, colorValues);
		rectangles.add(colorView27);
		colorView28 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_28);
		ColorListUtils.addColor(colorView28, colorValues);
		rectangles.add(colorView28);
		colorView29 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_29);
		ColorListUtils.addColor(colorView29, colorValues);
		rectangles.add(colorView29);
		colorView30 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_30);
		ColorListUtils.addColor(colorView30, colorValues);
		rectangles.add(colorView30);
		colorView31 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_31);
		ColorListUtils.addColor(colorView31, colorValues);
		rectangles.add(colorView31);
		colorView32 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_32);
		ColorListUtils.addColor(colorView32, colorValues);
		rectangles.add(colorView32);
		colorView33 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_33);
		ColorListUtils.addColor(colorView33, colorValues);
		rectangles.add(colorView33);
		colorView34 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_34);
		ColorListUtils.addColor(colorView34, colorValues);
		rectangles.add(colorView34);
		colorView35 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_35);
		ColorListUtils.addColor(colorView35, colorValues);
		rectangles.add(colorView35);
		colorView36 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_36);
		ColorListUtils.addColor(colorView36, colorValues);
		rectangles.add(colorView36);
		colorView37 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_37);
		ColorListUtils.addColor(colorView37, colorValues);
		rectangles.add(colorView37);
		colorView38 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_38);
		ColorListUtils.addColor(colorView38, colorValues);
		rectangles.add(colorView38);
		colorView39 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_39);
		ColorListUtils.addColor(colorView39, colorValues);
		rectangles.add(colorView39);
		colorView40 = (FnPaintRadiusRectangle) view.findViewById(R.id.color_40);
		ColorListUtils.addColor(colorView40, colorValues);
		rectangles.add(colorView40);

		// Must run after all forty swatches are in rectangles, because the loop reads only that
		// list.
		setupColorListeners();

		// The callback fires here but sees currentColor equal to this swatch's color and does
		// nothing, so checkedView is set by hand on the next line and no color is reported at
		// startup.
		colorView1.setChecked(true);
		checkedView = colorView1;
	}

	/**
	 * Gives every swatch in rectangles a callback capturing the swatch and its color as read now.
	 * Calling it again replaces each callback rather than adding one.
	 */
	public void setupColorListeners(){
		for (int i=0; i<rectangles.size(); i++){
			final FnPaintRadiusRectangle rectangle = rectangles.get(i);
			final int color = rectangle.getColor();
			rectangle.setOnColorCheckChangedListener(new FnPaintRadiusRectangle.ColorCheckListener() {
				public void onCheckChanged(boolean isChecked) {
					 // setChecked(false) never invokes this callback, so unchecking the old swatch
					 // below cannot re-enter here.
					 if (isChecked && currentColor !=color){
						 if (fontListener !=null) {
						 	// The listener runs before currentColor changes, so getCurrentColor
						 	// inside onColorSelected still returns the old color. Example: with
						 	// swatch 1 checked, a tap on swatch 3 reports its color, sets
						 	// currentColor, unchecks swatch 1 and makes swatch 3 checkedView.
						 	fontListener.onColorSelected(color);
						 	currentColor=color;
						 	if (checkedView !=null){
								 checkedView.setChecked(false);
								 checkedView=rectangle;
						 	}
						 }
					 }
				}
			});
		}
	}

}
