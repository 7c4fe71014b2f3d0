/*
 * Forwards share-button clicks to the bar's imageClickListener, read at click time; with none set
 * the click does nothing.
 */
package com.minetra.freenote.view.freenote_bar;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final FreenoteImgBtnSelectorBar bar;

    ShareClickListener(FreenoteImgBtnSelectorBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        if (bar.imageClickListener != null) {
            bar.imageClickListener.onShareClick();
        }
    }


}
