/*
 * Builds a title bar as a RelativeLayout with three parts: a tappable back area on the left, a
 * centred title slot whose view and size come from subclass hooks, and a right-aligned save label.
 * Taps on the back area and the save label go through BackClickListener and SaveClickListener to
 * the OnActionListener stored in onActionListener. All child views are created in the two-argument
 * constructor, so subclasses must chain to it, and the hooks run before any subclass constructor
 * body.
 */
package com.minetra.freenote.view.freenote_bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.jiduoduo.R;
import com.minetra.freenote.support.DensityUtils;

/**title居中对齐
 * 右边可定制
 * 回退按钮
 */

public abstract class AbsFreenoteBar extends RelativeLayout {
    /**
     * Receives the bar's back and save taps; it is optional, and a tap with no listener set does
     * nothing.
     */
    public interface OnActionListener{
        void onBackClick();

        void onSaveClick();
    }
    protected LinearLayout backContainer;
    protected ImageView backIcon;
    protected FrameLayout titleContainer;//title容器
    protected TextView saveText;
    /**
     * Read from the first attribute of the AbsFreenoteBar styleable, false when absent; it only
     * decides the save label's initial visibility.
     */
    protected boolean saveVisible;
    protected OnActionListener onActionListener;



    public void setmOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public AbsFreenoteBar(Context context) { this(context,null); }
    
    public AbsFreenoteBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.minetra.freenote.R.styleable.AbsFreenoteBar);
        saveVisible = typedArray.getBoolean(0,false);
        typedArray.recycle();
        //后退容器
        backContainer = new LinearLayout(getContext());
        RelativeLayout.LayoutParams backContainerLayoutParams = new RelativeLayout.LayoutParams(
                DensityUtils.dipToPx(getContext(),60),
                LayoutParams.MATCH_PARENT);
        backContainer.setOrientation(LinearLayout.HORIZONTAL);
        backContainerLayoutParams.addRule(CENTER_VERTICAL);
        backContainer.setLayoutParams(backContainerLayoutParams);
        addView(backContainer);
        // The listener object reads onActionListener at tap time, so a listener set after
        // construction still gets back taps.
        backContainer.setOnClickListener(new BackClickListener(this));

        //后退按钮
        backIcon = new ImageView(getContext());
        LinearLayout.LayoutParams backIconLayoutParams = new LinearLayout.LayoutParams
                (DensityUtils.dipToPx(getContext(),20), LayoutParams.MATCH_PARENT);
        backIconLayoutParams.leftMargin = (DensityUtils.dipToPx(getContext(),15));
        backIcon.setImageResource(R.drawable.right);

        backIcon.setLayoutParams(backIconLayoutParams);
        // The params object was already attached on the line above, so setting gravity here still
        // takes effect at layout time.
        backIconLayoutParams.gravity = CENTER_VERTICAL;
        backContainer.addView(backIcon);

        //title容器
        titleContainer = new FrameLayout(getContext());
        RelativeLayout.LayoutParams titleContainerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleContainerLayoutParams.addRule(CENTER_VERTICAL);
        titleContainerLayoutParams.addRule(CENTER_HORIZONTAL);
        titleContainer.setLayoutParams(titleContainerLayoutParams);
        addView(titleContainer);

        // These three hooks run inside this superclass constructor, before subclass field
        // initializers and constructor bodies; a field a subclass sets in getTitleView must
        // therefore have no initializer, or the initializer will overwrite it.
        titleView = getTitleView();
        int titleWidth = getTitleWidth();
        int titleHeight = getTitleHeight();
        FrameLayout.LayoutParams titleLayoutParams = new FrameLayout.LayoutParams(titleWidth,titleHeight);
        titleView.setLayoutParams(titleLayoutParams);
        this.titleContainer.addView(titleView);


        boolean mSaveVisible = saveVisible;
        //右边保存文本
        saveText = new TextView(getContext());
        saveText.setText(getContext().getResources().getString(R.string.save_txt));
        saveText.setTextColor(getResources().getColor(R.color.fn_textcolor));
        saveText.setTextSize(14);
        //设置ID，让其他控件进行相对位置的确定
        saveText.setId(100001);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_VERTICAL);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = (int) getContext().getResources().getDimension(R.dimen.d_15);
        saveText.setLayoutParams(layoutParams);
        addView(saveText);
        // With saveVisible false the label is GONE rather than INVISIBLE, so it takes no space in
        // the layout.
        if (mSaveVisible){
            saveText.setVisibility(VISIBLE);
        }else {
            saveText.setVisibility(GONE);
        }
        saveText.setOnClickListener(new SaveClickListener(this));
    }
    private View titleView;
    protected abstract View getTitleView();

    protected abstract int getTitleWidth();

    protected abstract int getTitleHeight();

    public AbsFreenoteBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
