/*
 * Handles the help screen's navigation bar: back finishes the stored HelpActivity, and the save
 * action does nothing.
 */
package com.minetra.freenote.activity.my.about.help;

import com.minetra.freenote.view.freenote_bar.AbsFreenoteBar;

class HelpBarListener implements AbsFreenoteBar.OnActionListener {
    final HelpActivity activity;

    HelpBarListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }

    @Override
    public void onSaveClick() {

    }
}
