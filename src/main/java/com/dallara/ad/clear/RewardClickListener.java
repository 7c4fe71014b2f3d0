/*
 * Forwards each click on the view it is attached to the shared VerticalRewardAd instance as an ad
 * click.
 */
package com.dallara.ad.clear;

import android.view.View;

import app.reward.VerticalRewardAd;

public class RewardClickListener implements  View.OnClickListener {

    public RewardClickListener(PxVeriticalRewardActivity activity) {
    }

    @Override
    public void onClick(View v) {
        VerticalRewardAd.InstanceHolder.INSTANCE.onAdClick();
    }
}
