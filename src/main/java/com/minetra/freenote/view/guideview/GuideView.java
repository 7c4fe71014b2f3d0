/*
 * Builds an onboarding screen at runtime. show() adds a white FrameLayout to the configured parent
 * and fills it with a ViewPager holding one GuideFragment per image resource id, a bottom-centred
 * rounded button and a row of DotView indicators. Configuration goes through the setters, or
 * through Builder, which records values in Params and copies them across in build(). All of it
 * must be set before show(), which reads the fields once. A page-change listener keeps the dots
 * and the button in step: the selected page's dot takes the highlight colour, and on the last page
 * the button replaces the dot row.
 */
package com.minetra.freenote.view.guideview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.minetra.freenote.support.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideView {

    /**
     * Image resource ids, one page and one dot each; the empty default yields an empty pager with
     * no dots.
     */
    private List<Integer> images = new ArrayList<>();

    private List<GuideFragment> fragments;

    private List<DotView> dots = new ArrayList<>();

    /**
     * The default highlight has zero alpha, so the selected dot stays invisible unless a colour is
     * set.
     */
    private int highlightColor = Color.argb(0, 255, 255, 255);

    /**
     * Stays 0, which is fully transparent, when never set.
     */
    private int textColor;

    private int dotColor = Color.argb(255, 98, 150, 213);

    private String text = "立即体验";

    /**
     * Fill of the button's rounded background; it has zero alpha by default.
     */
    private int backgroundColor = Color.argb(0, 255, 255, 255);

    private GuidePagerAdapter pagerAdapter;

    private ViewPager viewPager;

    private View.OnClickListener clickListener;

    private TextView textView;

    private LinearLayout dotContainer;

    private FrameLayout rootLayout;

    /**
     * Container that receives the root layout; show() does nothing while this or layoutParams is
     * null.
     */
    private ViewGroup parent;

    private ViewGroup.LayoutParams layoutParams;


    /**
     * Recolours every dot: the one at index gets highlightColor and the rest get dotColor. An
     * out-of-range index, such as 3 with three dots or any index with no dots, leaves every colour
     * unchanged.
     */
    private void highlightDot(int index){
        if(dots.size() > 0 && dots.size() - 1 >= index){
            for(int i = 0; i < dots.size(); i++){
                if(i == index){
                    dots.get(i).setDotColor(highlightColor);
                }else{
                    dots.get(i).setDotColor(dotColor);
                }
            }
        }
    }

    public void setParent(ViewGroup parent){
        this.parent = parent;
    }

    public void setLayoutParams(ViewGroup.LayoutParams params){
        this.layoutParams = params;
    }

    public void setImages(List<Integer> images){
        this.images = images;
    }

    public void setHighlightColor(int color){
        this.highlightColor = color;
    }

    public void setDotColor(int color){
        this.dotColor = color;
    }

    public void setText(String text){
        this.text = text;
    }

    public void setTextColor(int color){
        this.textColor = color;
    }

    public void setBackgroundColor(int color){
        this.backgroundColor = color;
    }

    public void setOnClickListener(View.OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    public void show(Context context, FragmentManager fm){
        // Both are needed to attach the root layout; without them the call returns silently and no
        // views are created.
        if(parent == null || layoutParams == null){
            return;
        }
        rootLayout = new FrameLayout(context);
        rootLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setLayoutParams(layoutParams);
        parent.addView(rootLayout);
        viewPager = new ViewPager(context);
        // FragmentPagerAdapter tags its fragments using the container's view id, so the ViewPager
        // needs an id before the adapter is attached.
        viewPager.setId(100001);
        // This local shadows the field of the same name, which has already been applied to
        // rootLayout above.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(layoutParams);
        fragments = new ArrayList<>();
        for(int image : images){
            Bundle bundle = new Bundle();
            // Each fragment receives its resource id as an argument under the key image_source.
            bundle.putInt("image_source", image);
            GuideFragment fragment = new GuideFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // With this behaviour only the visible fragment reaches RESUMED; off-screen fragments stay
        // at STARTED.
        pagerAdapter = new GuidePagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        viewPager.setAdapter(pagerAdapter);
        rootLayout.addView(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Reads textView and dotContainer, which are assigned further down in show(). This
            // works because viewPager is private and show() never changes the page, so selection
            // events arrive only after show() returns. dots has one entry per image, so
            // dots.size() - 1 is the last page, e.g. page 3 of four images; with no dots it is -1
            // and never matches.
            @Override
            public void onPageSelected(int position) {
                // The button replaces the dots on the last page
                if(position == dots.size() - 1){
                    textView.setVisibility(View.VISIBLE);
                    dotContainer.setVisibility(View.GONE);
                }else{
                    textView.setVisibility(View.GONE);
                    dotContainer.setVisibility(View.VISIBLE);
                }
                GuideView.this.highlightDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        textView = new TextView(context);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
        textView.setPadding(DensityUtils.dpToPx(context, 15), DensityUtils.dpToPx(context, 10)
                , DensityUtils.dpToPx(context, 15), DensityUtils.dpToPx(context, 10));
        textParams.bottomMargin = DensityUtils.dpToPx(context, 30);
        textView.setLayoutParams(textParams);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(DensityUtils.dpToPx(context, 20));
        gradientDrawable.setColor(backgroundColor);
        textView.setBackground(gradientDrawable);
        textView.setText(text);
        textView.setTextSize(15);
        textView.setTextColor(textColor);
        // The button starts hidden and appears only when onPageSelected reaches the last page.
        textView.setVisibility(View.GONE);
        rootLayout.addView(textView);
        // Without a listener the button is still shown but does nothing when tapped.
        if(clickListener != null){
            textView.setOnClickListener(clickListener);
        }
        dotContainer = new LinearLayout(context);
        dotContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        linearParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
        linearParams.bottomMargin = DensityUtils.dpToPx(context, 30);
        dotContainer.setLayoutParams(linearParams);
        rootLayout.addView(dotContainer);
        // Each dot is 10dp square with 5dp margins on every side, so the row grows 20dp per image;
        // e.g. three images give a 60dp row, centred 30dp above the bottom.
        for(int i = 0; i < images.size(); i++){
            DotView dotView = new DotView(context);
            dotView.setDotColor(dotColor);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(context, 10)
                    , DensityUtils.dpToPx(context, 10));
            dotParams.setMargins(DensityUtils.dpToPx(context, 5), DensityUtils.dpToPx(context, 5)
                    , DensityUtils.dpToPx(context, 5), DensityUtils.dpToPx(context, 5));
            dotParams.gravity = Gravity.CENTER_VERTICAL;
            dotView.setLayoutParams(dotParams);
            dotContainer.addView(dotView);
            dots.add(dotView);
        }
        // Marks the first page, which the ViewPager shows initially without firing onPageSelected.
        if(dots.size() > 0){
            highlightDot(0);
        }
    }


    /**
     * Fluent builder: each setter stores one value in its Params and returns the same Builder, and
     * build() creates a GuideView and copies the values over through Params.apply.
     */
    public static class Builder{

        private Params params = new Params();

        public Builder(){

        }

        public Builder setImages(List<Integer> images){
            this.params.images = images;
            return this;
        }

        public Builder setHighlightColor(int color){
            this.params.highlightColor = color;
            return this;
        }

        public Builder setDotColor(int color){
            this.params.dotColor = color;
            return this;
        }

        public Builder setTextColor(int color){
            this.params.textColor = color;
            return this;
        }

        public Builder setText(String text){
            this.params.text = text;
            return this;
        }

        public Builder setBackgroundColor(int color){
            this.params.backgroundColor = color;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener clickListener){
            this.params.clickListener = clickListener;
            return this;
        }

        public Builder setParent(ViewGroup parent){
            this.params.parent = parent;
            return this;
        }

        public Builder setLayoutParams(ViewGroup.LayoutParams layoutParams){
            this.params.layoutParams = layoutParams;
            return this;
        }

        public GuideView build(){
            GuideView guideView = new GuideView();
            this.params.apply(guideView);
            return guideView;
        }
    }


    /**
     * Holds the values gathered by Builder until apply() transfers them.
     */
    public static class Params{

        private List<Integer> images;

        private int highlightColor;

        private int dotColor;

        private String text;

        private int textColor;

        private int backgroundColor;

        private View.OnClickListener clickListener;

        private ViewGroup parent;

        private ViewGroup.LayoutParams layoutParams;

        public Params(){

        }

        /**
         * images, parent and layoutParams are copied only when non-empty or non-null, so otherwise
         * GuideView keeps its own values. The colours, text, text colour and listener are always
         * copied, so any left unset on the Builder replace GuideView's defaults with 0 or null;
         * e.g. an unset dot colour becomes 0, which is fully transparent.
         */
        public void apply(GuideView guideView){
            if(images != null && images.size() > 0){
                guideView.setImages(images);
            }
            guideView.setDotColor(dotColor);
            guideView.setHighlightColor(highlightColor);
            guideView.setBackgroundColor(backgroundColor);
            guideView.setText(text);
            guideView.setTextColor(textColor);
            guideView.setOnClickListener(clickListener);
            if(parent != null){
                guideView.setParent(parent);
            }
            if(layoutParams != null){
                guideView.setLayoutParams(layoutParams);
            }
        }

    }


}
