/*
 * End-layer close handler that notifies VerticalRewardAd's singleton of the close and finishes the
 * reward page, just as the top close button does.
 */
package com.dallara.ad.clear;

import android.view.View;

import app.reward.VerticalRewardAd;

public class RewardCornerCloseListener implements View.OnClickListener {
    public final PxVeriticalRewardActivity activity;

    public RewardCornerCloseListener(PxVeriticalRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VerticalRewardAd.InstanceHolder.INSTANCE.close();
        activity.finish();
    }
}
