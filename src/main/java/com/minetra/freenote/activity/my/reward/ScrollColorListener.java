/*
 * Restyles the reward screen's title bar on each scroll event. Past barHeight, the bar gets a
 * white background, a dark back icon and dark grey text; otherwise it gets a transparent
 * background, the library back icon and white text. It writes the activity's fields directly, and
 * barHeight comes from BarHeightMeasurer.
 */
package com.minetra.freenote.activity.my.reward;

import android.graphics.Color;

import com.sf.jiduoduo.R;
import com.minetra.freenote.view.FreenoteScrollView;

class ScrollColorListener implements FreenoteScrollView.OnScrollViewListener {
    final RewardActivity activity;

    ScrollColorListener(RewardActivity fromActivity) {
        activity = fromActivity;
    }

    @Override
    public void onScrolled(FreenoteScrollView scrollView, int x, int y, int oldX, int oldY) {
        // A y equal to barHeight still counts as the top style.
        if (y > activity.barHeight) {
            activity.reward_bar_container.setBackgroundColor(Color.WHITE);
            activity.reward_back.setImageResource(R.drawable.back_btn_2);
            activity.reward_bar_title.setTextColor(Color.parseColor("#515151"));
            activity.reward_regulation.setTextColor(Color.parseColor("#515151"));
        } else {
            activity.reward_bar_container.setBackgroundColor(Color.TRANSPARENT);
            activity.reward_back.setImageResource(com.jalbedor.lib.R.drawable.back_btn);
            activity.reward_bar_title.setTextColor(Color.parseColor("#ffffff"));
            activity.reward_regulation.setTextColor(Color.parseColor("#ffffff"));
        }
    }
}
