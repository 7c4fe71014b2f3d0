/*
 * Bottom bar click handler that reports an ad click to VerticalRewardAd's singleton; the activity
 * argument is not kept.
 */
package com.dallara.ad.clear;

import android.view.View;

import app.reward.VerticalRewardAd;

public class RewardCoverClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        VerticalRewardAd.InstanceHolder.INSTANCE.onAdClick();
    }

    public RewardCoverClickListener(PxVeriticalRewardActivity activity) {
    }
}
