// Stand-in for MagicIndicator's CommonNavigator: a scrollable strip of title views with an indicator under them, following the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a_2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.c_2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.d_2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    /** OnPageSelectedListener */
    public interface b_2 {
        void onPageSelected(int index);
    }

    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private FrameLayout indicatorContainer;
    private a_2 adapter;
    private c_2 indicator;
    private b_2 pageSelectedListener;
    private boolean skimOver;
    private int currentIndex;
    private int totalCount;
    private int scrollPosition;
    private float scrollOffset;
    private boolean scrollPending;
    private final List<PositionData> positions = new ArrayList<>();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * The flag is only stored and returned and changes nothing else, whereas the library feeds it
     * into how titles passed over during a page jump are entered and left.
     */
    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    public boolean isSkimOver() {
        return skimOver;
    }

    public void setPageSelectedListener(b_2 listener) {
        this.pageSelectedListener = listener;
    }

    public a_2 getAdapter() {
        return adapter;
    }

    /**
     * Every new adapter rebuilds the views at once; the library's setAdapter builds them directly
     * only for a null adapter and otherwise through the adapter's change notice once attached.
     */
    public void setAdapter(a_2 adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        init();
    }

    public d_2 getPagerTitleView(int index) {
        if (titleContainer == null || index < 0 || index >= titleContainer.getChildCount()) {
            return null;
        }
        return (d_2) titleContainer.getChildAt(index);
    }

    private void init() {
        removeAllViews();
        positions.clear();
        Context context = getContext();
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        FrameLayout content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer = new FrameLayout(context);
        content.addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The indicator container is added after the titles, so it draws over them, as the library
        // does only with indicator-on-top set; adjust mode, where titles share the width by weight
        // without scrolling, is absent too.
        content.addView(indicatorContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        indicator = null;
        totalCount = adapter == null ? 0 : adapter.a();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < totalCount; i++) {
            d_2 title = adapter.a(context, i);
            if (title instanceof View) {
                titleContainer.addView((View) title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        indicator = adapter.a(context);
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (totalCount > 0) {
            currentIndex = Math.min(Math.max(currentIndex, 0), totalCount - 1);
            applySelection();
            applyScroll(currentIndex, 0f);
            scrollPending = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) {
            return;
        }
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.left = v.getLeft();
            data.top = v.getTop();
            data.right = v.getRight();
            data.bottom = v.getBottom();
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView m = (IMeasurablePagerTitleView) v;
                data.contentLeft = data.left + m.getContentLeft();
                data.contentTop = data.top + m.getContentTop();
                data.contentRight = data.left + m.getContentRight();
                data.contentBottom = data.top + m.getContentBottom();
            } else {
                data.contentLeft = data.left;
                data.contentTop = data.top;
                data.contentRight = data.right;
                data.contentBottom = data.bottom;
            }
            positions.add(data);
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(positions);
            if (scrollOffset > 0f && scrollPosition < totalCount) {
                indicator.onPageScrolled(scrollPosition, scrollOffset, 0);
            } else {
                indicator.onPageScrolled(currentIndex, 0f, 0);
            }
        }
        if ((changed || scrollPending) && totalCount > 0) {
            scrollPending = false;
            scrollToTitle(currentIndex, false);
        }
    }

    private void applySelection() {
        for (int i = 0; i < totalCount; i++) {
            d_2 title = getPagerTitleView(i);
            if (title == null) {
                continue;
            }
            if (i == currentIndex) {
                title.onSelected(i, totalCount);
            } else {
                title.onDeselected(i, totalCount);
            }
        }
    }

    /** Fills the part of each title the scroll position covers: the page at position shows from offset on, the next page up to offset. */
    private void applyScroll(int position, float offset) {
        for (int i = 0; i < totalCount; i++) {
            d_2 title = getPagerTitleView(i);
            if (title == null) {
                continue;
            }
            if (i == position) {
                title.onScrollFraction(i, totalCount, 1f - offset, false);
            } else if (i == position + 1) {
                title.onScrollFraction(i, totalCount, offset, true);
            } else {
                title.onScrollFraction(i, totalCount, 0f, true);
            }
        }
    }

    private void scrollToTitle(int index, boolean smooth) {
        if (scrollView == null || index < 0 || index >= positions.size()) {
            return;
        }
        PositionData data = positions.get(index);
        int x = (data.left + data.right) / 2 - scrollView.getWidth() / 2;
        if (smooth) {
            scrollView.smoothScrollTo(Math.max(0, x), 0);
        } else {
            scrollView.scrollTo(Math.max(0, x), 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (adapter == null || totalCount == 0) {
            return;
        }
        scrollPosition = position;
        scrollOffset = positionOffset;
        // Title states and the indicator follow the drag, but the strip itself does not scroll
        // here and moves only on selection or layout, whereas the library by default scrolls along
        // with the drag.
        applyScroll(position, positionOffset);
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (adapter == null || totalCount == 0) {
            return;
        }
        currentIndex = Math.min(Math.max(position, 0), totalCount - 1);
        applySelection();
        scrollToTitle(currentIndex, true);
        if (indicator != null) {
            indicator.onPageSelected(currentIndex);
        }
        if (pageSelectedListener != null) {
            pageSelectedListener.onPageSelected(currentIndex);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.c();
        }
    }
}
