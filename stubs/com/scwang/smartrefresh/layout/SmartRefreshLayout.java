// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a container for one scrolling content
// view with pull-down-to-refresh; a header child implementing a.f_2 is used when present, else a plain text header.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.a.f_2;
import com.scwang.smartrefresh.layout.a.h_2;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.c.c_2;
import com.scwang.smartrefresh.layout.header.SimpleTextHeader;

/**
 * Lets one content view be pulled down to refresh, read only from its own touch events; unlike the
 * library, it has no footer or load-more, no nested scrolling, and it ignores XML attributes
 * beyond what ViewGroup reads.
 */
public class SmartRefreshLayout extends ViewGroup implements i, h_2 {
    private static final float DRAG_RATE = 0.5f;

    private f_2 header;
    private View content;
    private c_2 onRefreshListener;
    private b_2 state = b_2.None;
    private int offset;
    private final int headerHeight;
    private final int maxDragHeight;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);
        maxDragHeight = (int) (headerHeight * 2.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int k = 0; k < getChildCount(); k++) {
            View child = getChildAt(k);
            if (header == null && child instanceof f_2) {
                header = (f_2) child;
            } else if (content == null) {
                content = child;
            }
        }
        if (header == null) {
            setRefreshHeader(new SimpleTextHeader(getContext()));
        } else {
            header.a((h_2) this, headerHeight, maxDragHeight);
        }
    }

    public SmartRefreshLayout setRefreshHeader(f_2 newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        addView(newHeader.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        newHeader.a((h_2) this, headerHeight, maxDragHeight);
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int k = 0; k < getChildCount(); k++) {
            View child = getChildAt(k);
            if (header != null && child == header.getView()) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int k = 0; k < getChildCount(); k++) {
            View child = getChildAt(k);
            if (header != null && child == header.getView()) {
                child.layout(0, offset - headerHeight, width, offset);
            } else {
                child.layout(0, offset, width, offset + height);
            }
        }
    }

    private boolean canContentScrollUp() {
        return content != null && content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || state == b_2.Refreshing || state == b_2.RefreshFinish) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && !canContentScrollUp()) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || state == b_2.Refreshing || state == b_2.RefreshFinish) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!dragging) {
                    if (ev.getY() - downY > touchSlop && !canContentScrollUp()) {
                        dragging = true;
                        lastY = ev.getY();
                    }
                    return true;
                }
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                int newOffset = (int) Math.max(0, Math.min(maxDragHeight, offset + dy * DRAG_RATE));
                moveTo(newOffset, true);
                setState(newOffset >= headerHeight ? b_2.ReleaseToRefresh : b_2.PullDownToRefresh);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        setState(b_2.PullDownCanceled);
                        animateTo(0, new Runnable() {
                            @Override
                            public void run() {
                                setState(b_2.None);
                            }
                        });
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void moveTo(int newOffset, boolean isDragging) {
        if (newOffset == offset) {
            return;
        }
        offset = newOffset;
        if (header != null) {
            header.a(isDragging, offset / (float) headerHeight, offset, headerHeight, maxDragHeight);
        }
        requestLayout();
    }

    private void animateTo(int target, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    private void startRefresh() {
        setState(b_2.RefreshReleased);
        if (header != null) {
            header.b(this, headerHeight, maxDragHeight);
        }
        animateTo(headerHeight, null);
        setState(b_2.Refreshing);
        if (header != null) {
            header.a((i) this, headerHeight, maxDragHeight);
        }
        if (onRefreshListener != null) {
            onRefreshListener.b(this);
        }
    }

    private void setState(b_2 newState) {
        if (state == newState) {
            return;
        }
        b_2 old = state;
        state = newState;
        if (header != null) {
            header.a(this, old, newState);
        }
    }

    /** autoRefresh: shows the header and starts a refresh as if pulled. */
    public boolean autoRefresh() {
        if (state != b_2.None) {
            return false;
        }
        // The header jumps to full height at once, whereas the library animates it down.
        moveTo(headerHeight, false);
        startRefresh();
        return true;
    }

    /** setOnRefreshListener */
    @Override
    public SmartRefreshLayout a(c_2 listener) {
        this.onRefreshListener = listener;
        return this;
    }

    /** finishRefresh */
    @Override
    public SmartRefreshLayout d() {
        if (state != b_2.Refreshing && state != b_2.RefreshReleased) {
            return this;
        }
        int delay = header != null ? header.a(this, true) : 0;
        setState(b_2.RefreshFinish);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTo(0, new Runnable() {
                    @Override
                    public void run() {
                        setState(b_2.None);
                    }
                });
            }
        }, Math.max(0, delay));
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public b_2 getState() {
        return state;
    }

    @Override
    public i getRefreshLayout() {
        return this;
    }
}
