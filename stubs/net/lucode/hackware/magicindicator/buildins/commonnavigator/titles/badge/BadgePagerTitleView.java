// Stand-in for MagicIndicator's BadgePagerTitleView: wraps a title view and places a badge view next to its content.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.d_2;

public class BadgePagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {
    private d_2 innerPagerTitleView;
    private View badgeView;
    private boolean autoCancelBadge = true;
    private b_2 xBadgeRule;
    private b_2 yBadgeRule;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public d_2 getInnerPagerTitleView() {
        return innerPagerTitleView;
    }

    public void setInnerPagerTitleView(d_2 innerPagerTitleView) {
        if (this.innerPagerTitleView == innerPagerTitleView) {
            return;
        }
        this.innerPagerTitleView = innerPagerTitleView;
        rebuild();
    }

    public View getBadgeView() {
        return badgeView;
    }

    public void setBadgeView(View badgeView) {
        if (this.badgeView == badgeView) {
            return;
        }
        this.badgeView = badgeView;
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        if (innerPagerTitleView instanceof View) {
            View inner = (View) innerPagerTitleView;
            if (inner.getParent() instanceof ViewGroup) {
                ((ViewGroup) inner.getParent()).removeView(inner);
            }
            addView(inner, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (badgeView != null) {
            if (badgeView.getParent() instanceof ViewGroup) {
                ((ViewGroup) badgeView.getParent()).removeView(badgeView);
            }
            addView(badgeView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public boolean isAutoCancelBadge() {
        return autoCancelBadge;
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        this.autoCancelBadge = autoCancelBadge;
    }

    public void setXBadgeRule(b_2 rule) {
        this.xBadgeRule = rule;
        requestLayout();
    }

    public void setYBadgeRule(b_2 rule) {
        this.yBadgeRule = rule;
        requestLayout();
    }

    /** Hides the badge. */
    public void a() {
        if (badgeView != null) {
            badgeView.setVisibility(View.GONE);
        }
    }

    /** Shows the badge. */
    public void b() {
        if (badgeView != null) {
            badgeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (badgeView == null || !(innerPagerTitleView instanceof View)) {
            return;
        }
        View inner = (View) innerPagerTitleView;
        int cl = getContentLeft(), ct = getContentTop(), cr = getContentRight(), cb = getContentBottom();
        int w = getWidth(), h = getHeight();
        int bw = badgeView.getMeasuredWidth(), bh = badgeView.getMeasuredHeight();
        int x = badgeView.getLeft();
        int y = badgeView.getTop();
        if (xBadgeRule != null) {
            int base = anchorValue(xBadgeRule.getAnchor(), inner, cl, ct, cr, cb, w, h);
            x = base + xBadgeRule.getOffset();
        }
        if (yBadgeRule != null) {
            int base = anchorValue(yBadgeRule.getAnchor(), inner, cl, ct, cr, cb, w, h);
            y = base + yBadgeRule.getOffset();
        }
        badgeView.layout(x, y, x + bw, y + bh);
    }

    private static int anchorValue(a_2 anchor, View inner, int cl, int ct, int cr, int cb, int w, int h) {
        switch (anchor) {
            case LEFT:
                return inner.getLeft();
            case TOP:
                return inner.getTop();
            case RIGHT:
                return inner.getRight();
            case BOTTOM:
                return inner.getBottom();
            case CONTENT_LEFT:
                return cl;
            case CONTENT_TOP:
                return ct;
            case CONTENT_RIGHT:
                return cr;
            case CONTENT_BOTTOM:
                return cb;
            case CENTER_X:
                return w / 2;
            case CENTER_Y:
            default:
                return h / 2;
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onSelected(index, totalCount);
        }
        if (autoCancelBadge) {
            // With auto-cancel on, selection only hides the badge here, and it stays attached so
            // b() can show it again; MagicIndicator's BadgePagerTitleView instead drops the badge
            // by setting the badge view to null.
            a();
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onScrollFraction(int index, int totalCount, float fraction, boolean fromLeft) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onScrollFraction(index, totalCount, fraction, fromLeft);
        }
    }

    private View innerView() {
        return innerPagerTitleView instanceof View ? (View) innerPagerTitleView : this;
    }

    @Override
    public int getContentLeft() {
        if (innerPagerTitleView instanceof IMeasurablePagerTitleView) {
            return innerView().getLeft() + ((IMeasurablePagerTitleView) innerPagerTitleView).getContentLeft();
        }
        return innerView() == this ? 0 : innerView().getLeft();
    }

    @Override
    public int getContentTop() {
        if (innerPagerTitleView instanceof IMeasurablePagerTitleView) {
            return innerView().getTop() + ((IMeasurablePagerTitleView) innerPagerTitleView).getContentTop();
        }
        return innerView() == this ? 0 : innerView().getTop();
    }

    @Override
    public int getContentRight() {
        if (innerPagerTitleView instanceof IMeasurablePagerTitleView) {
            return innerView().getLeft() + ((IMeasurablePagerTitleView) innerPagerTitleView).getContentRight();
        }
        return innerView() == this ? getWidth() : innerView().getRight();
    }

    @Override
    public int getContentBottom() {
        if (innerPagerTitleView instanceof IMeasurablePagerTitleView) {
            return innerView().getTop() + ((IMeasurablePagerTitleView) innerPagerTitleView).getContentBottom();
        }
        return innerView() == this ? getHeight() : innerView().getBottom();
    }
}
