package com.minetra.freenote.view.badgeview;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A red badge drawn over a target view: a dot for empty text, otherwise the text or number.
 */
public interface BadgeView {

    BadgeView bindTarget(View targetView);

    BadgeView setBadgeText(String text);

    BadgeView setBadgeNumber(int number);

    BadgeView setBadgeBackground(Drawable drawable);

    /**
     * Offsets from the top-right corner of the target; in dp when isDpValue is true.
     */
    BadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    void hide(boolean animate);
}
