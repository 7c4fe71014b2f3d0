/*
 * Guide-page click handler: passes false for "load_guide_page" under "freenote_config" to
 * DensityUtils.b, then has SplashActivity open main or login and finish.
 */
package com.minetra.freenote.activity.splash;

import android.view.View;

import com.minetra.freenote.support.DensityUtils;

class GuideSkipClickListener implements View.OnClickListener {
    final SplashActivity activity;
    GuideSkipClickListener(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        DensityUtils.b(activity, "freenote_config", "load_guide_page", false);
        activity.finishToMain();
    }
}
