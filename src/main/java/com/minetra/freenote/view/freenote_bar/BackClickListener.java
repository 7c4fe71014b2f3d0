/*
 * Forwards back-area clicks to the bar's onActionListener, read at click time; with none set the
 * click does nothing.
 */
package com.minetra.freenote.view.freenote_bar;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AbsFreenoteBar bar;

    BackClickListener(AbsFreenoteBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        if (bar.onActionListener != null) {
            bar.onActionListener.onBackClick();
        }
    }


}
