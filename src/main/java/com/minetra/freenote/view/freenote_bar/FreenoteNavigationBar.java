/*
 * Fills the title slot with a bold text view whose text comes from the first attribute of the
 * FreenoteNavigationBar styleable, or later from setTitleText. The title view is created during
 * the superclass constructor, so titleText exists by the time this constructor reads the attribute
 * and applies it.
 */
package com.minetra.freenote.view.freenote_bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.jiduoduo.R;

public class FreenoteNavigationBar extends AbsFreenoteBar {
    private String title;
    private TextView titleText;
    public void setTitleText(String title) {
        if (titleText != null){
            titleText.setText(title);
        }
    }


    @Override
    protected View getTitleView() {
        titleText = new TextView(getContext());
        titleText.setTextSize(18);
        titleText.setTextColor(getResources().getColor(R.color.fn_textcolor));
        //获取textView的粗体
        TextPaint tp = titleText.getPaint();
        // Fake bold makes the paint embolden glyphs synthetically, so no bold typeface is needed.
        tp.setFakeBoldText(true);
        return titleText;
    }

    public FreenoteNavigationBar(Context context) { this(context,null); }

    public FreenoteNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.minetra.freenote.R.styleable.FreenoteNavigationBar);
        title = typedArray.getString(0);
        typedArray.recycle();
        refreshTitle();
    }
    /**
     * Reapplies only the attribute title, and only when it is non-empty; setTitleText does not
     * change title, so calling this afterwards puts the attribute text back.
     */
    public void refreshTitle(){
        if (titleText != null && !TextUtils.isEmpty(title)){
            titleText.setText(title);
        }
    }

    @Override
    protected int getTitleHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getTitleWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public FreenoteNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
