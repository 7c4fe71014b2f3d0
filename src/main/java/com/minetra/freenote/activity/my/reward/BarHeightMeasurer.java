/*
 * Stores the title bar container's measured height in barHeight when run, posted from initViews.
 */
package com.minetra.freenote.activity.my.reward;

class BarHeightMeasurer implements Runnable {
    final RewardActivity activity;

    BarHeightMeasurer(RewardActivity fromActivity) {
        activity = fromActivity;
    }

    @Override
    public void run() {
        activity.barHeight = activity.reward_bar_container.getHeight();
    }
}
