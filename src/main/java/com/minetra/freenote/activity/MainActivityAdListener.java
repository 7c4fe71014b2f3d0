/*
 * Handles the buttons of the message ad shown on the first back press. Left keeps the app open and
 * rearms the back sequence; right sends the user to the launcher through goHome.
 */
package com.minetra.freenote.activity;

import com.jalbedor.lib.ad.MessageADUtils;

class MainActivityAdListener implements MessageADUtils.OnClick {
    final MainActivity activity;
    MainActivityAdListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLeftClick() {
        activity.backPressedOnce = false;
    }
    @Override
    public void onBack() {

    }

    @Override
    public void onRight() {

        activity.goHome();
        activity.backPressedOnce = false;
    }
}
