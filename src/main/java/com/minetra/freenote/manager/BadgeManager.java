/*
 * Paints red oval dots into view overlays through one shared instance, which is a NewBadgeManager
 * object. Each view is held weakly and its dot is kept in a parallel list at the same index, so
 * hideBadges can remove exactly the dots it added.
 */
package com.minetra.freenote.manager;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * "New function" red dots on views: attachBadges draws a small dot at the top-right corner of each
 * view (in its overlay), hideBadges removes the dots drawn so far.
 */
public class BadgeManager {
    /**
     * Created as the subclass so that NewBadgeManager.getInstance can cast this same object.
     */
    private static final BadgeManager INSTANCE = new NewBadgeManager();

    private final List<WeakReference<View>> views = new ArrayList<>();
    private final List<GradientDrawable> dots = new ArrayList<>();

    BadgeManager() {
    }

    public static BadgeManager getInstance() {
        return INSTANCE;
    }

    public void attachBadges(List<View> targets) {
        if (targets == null) {
            return;
        }
        for (final View view : targets) {
            if (view == null) {
                continue;
            }
            final GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            views.add(new WeakReference<>(view));
            dots.add(dot);
            // Posted so the sizing runs after layout, when getWidth is known.
            view.post(new Runnable() {
                @Override
                public void run() {
                    // An 8dp dot at the top-right corner: at density 2 and width 100 px the bounds
                    // become (84, 0, 100, 16); Math.max keeps the left edge at 0 for views
                    // narrower than the dot.
                    int size = (int) (8 * view.getResources().getDisplayMetrics().density);
                    int w = view.getWidth();
                    dot.setBounds(Math.max(0, w - size), 0, w, size);
                    view.getOverlay().add(dot);
                    view.invalidate();
                }
            });
        }
    }

    public void hideBadges() {
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i).get();
            if (view != null) {
                view.getOverlay().remove(dots.get(i));
                view.invalidate();
            }
        }
        views.clear();
        dots.clear();
    }
}
