/*
 * Top close button handler: it tells VerticalRewardAd's singleton the ad was closed, then finishes
 * the reward page.
 */
package com.dallara.ad.clear;

import android.view.View;

import app.reward.VerticalRewardAd;

public class RewardCloseListener implements View.OnClickListener {

    public final PxVeriticalRewardActivity activity;

    public RewardCloseListener(PxVeriticalRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VerticalRewardAd.InstanceHolder.INSTANCE.close();
        activity.finish();
    }
}
