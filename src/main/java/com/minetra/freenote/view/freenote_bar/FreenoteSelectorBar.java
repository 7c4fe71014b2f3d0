/*
 * Fills the title slot with a NiceSpinner and feeds it a list of strings, either from the first
 * attribute of the FreenoteSelectorBar styleable or from setTitleList. The spinner is created by
 * getTitleView during the superclass constructor; this class's constructor then applies optional
 * width, height and background attributes to it. Selections are passed on as a position and the
 * item's text through OnItemSelectedListener.
 */
package com.minetra.freenote.view.freenote_bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sf.jiduoduo.R;
import com.minetra.freenote.view.spinnerview.NiceSpinner;
import com.minetra.freenote.view.spinnerview.OnSpinnerItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class FreenoteSelectorBar extends AbsFreenoteBar {
    private NiceSpinner spinner;
    /**
     * Owned copy of the titles handed to the spinner; its initializer runs after the superclass
     * constructor, which is fine because getTitleView does not touch it.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    private int spinnerWidth;//spinner的宽度
    private int spinnerHeight;//spinner的高度
    private Drawable spinnerBackground;

    @Override
    protected View getTitleView() {
        spinner = new NiceSpinner(getContext());
        return spinner;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position, String text);
    }

    public FreenoteSelectorBar(Context context) { this(context,null); }

    public void setData(List<String> data) {
        if (spinner != null) {
            spinner.attachData(data);
        }
    }

    /**
     * Replaces any earlier spinner listener; the given listener must not be null, and each item
     * must be a String or the cast throws at selection time.
     */
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        spinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                String text = (String) parent.getItem(position);
                listener.onItemSelected(position, text);
            }
        });
    }

    public void setSelectIndex(int index) {
        spinner.setSelectedIndex(index);
    }

    /**
     * Copies the caller's list, so later changes to it do not reach this bar's list, then passes
     * the copy on; a null list throws in the loop.
     */
    public void setTitleList(List<String> titleList) {
        this.titleList.clear();
        for (String title : titleList) {
            this.titleList.add(title);
        }
        setData(this.titleList);
    }

    public FreenoteSelectorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.minetra.freenote.R.styleable.FreenoteSelectorBar);
        CharSequence[] textArray = typedArray.getTextArray(0);
        if (textArray != null && textArray.length > 0) {
            titleList.clear();
            for (CharSequence text : textArray) {
                titleList.add(text.toString());
            }
            setData(titleList);
        }
        // A missing attribute yields the default -1, which maps to WRAP_CONTENT below; a value of
        // 120px gives a width of exactly 120, and zero or negatives other than -2 also fall back
        // to WRAP_CONTENT.
        spinnerWidth = (int) typedArray.getDimension(3, -1);
        spinnerHeight = (int) typedArray.getDimension(2, -1);
        spinnerBackground = typedArray.getDrawable(1);
        typedArray.recycle();
        // These are the params set by the superclass; changing their fields before the first
        // layout pass resizes the spinner without another setLayoutParams call.
        if (spinner != null) {
            if (spinnerWidth == -1) {
                spinner.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            } else if (spinnerWidth == -2) {
                spinner.getLayoutParams().width = LayoutParams.MATCH_PARENT;
            } else if (spinnerWidth > 0) {
                spinner.getLayoutParams().width = spinnerWidth;
            } else {
                spinner.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            }
            if (spinnerHeight == -1) {
                spinner.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            } else if (spinnerHeight == -2) {
                spinner.getLayoutParams().height = LayoutParams.MATCH_PARENT;
            } else if (spinnerHeight > 0) {
                spinner.getLayoutParams().height = spinnerHeight;
            } else {
                spinner.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            }
            if (spinnerBackground != null) {
                spinner.setBackground(spinnerBackground);
            }
            spinner.setTextColor(getResources().getColor(R.color.fn_textcolor));
            spinner.setTextSize(18);

        }
    }

    public FreenoteSelectorBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getTitleHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getTitleWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
