/*
 * Long-pressing a favourite-list row records its bound position as the adapter's selection, shows
 * the row's extra actions and redraws the list.
 */
package com.minetra.freenote.adapter;

import android.view.View;

class FavouriteLongPressListener implements View.OnLongClickListener {
    final FavouriteListAdapter adapter;
    final int position;
    final FavouriteListAdapter.TaskItemViewHoler holder;

    FavouriteLongPressListener(FavouriteListAdapter favouriteListAdapter, int i, FavouriteListAdapter.TaskItemViewHoler taskItemViewHoler) {
        this.adapter = favouriteListAdapter;
        this.position = i;
        this.holder = taskItemViewHoler;
    }

    @Override
    public boolean onLongClick(View view) {
        this.adapter.selectedPosition = this.position;
        this.adapter.showExtraFunctions(this.holder);
        this.adapter.notifyDataSetChanged();
        // Returning true consumes the long press, so no normal click fires afterwards.
        return true;
    }
}
