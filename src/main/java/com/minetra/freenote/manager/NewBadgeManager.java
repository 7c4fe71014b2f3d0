package com.minetra.freenote.manager;

import android.view.View;

import java.util.List;

/**
 * The same "new function" dots as BadgeManager (one shared instance), under the names MyFragment
 * uses.
 */
public class NewBadgeManager extends BadgeManager {

    NewBadgeManager() {
    }

    public static NewBadgeManager getInstance() {
        return (NewBadgeManager) BadgeManager.getInstance();
    }

    public void attachNewBadges(List<View> targets) {
        attachBadges(targets);
    }

    public void hideNewBadges() {
        hideBadges();
    }
}
