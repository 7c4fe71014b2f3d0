/*
 * Closes the favourite note's date selector without reading or storing the picked date.
 */
package com.minetra.freenote.activity.home;

import android.view.View;

class FavouriteHideDateSelectorListener implements View.OnClickListener {

    final FavouriteNoteActivity activity;

    FavouriteHideDateSelectorListener(FavouriteNoteActivity favouriteNoteActivity) {
        activity = favouriteNoteActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // GONE rather than INVISIBLE, so the selector also stops taking layout space.
        activity.favour_date_selector.setVisibility(View.GONE);
    }
}
