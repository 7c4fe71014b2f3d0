/*
 * On long press, stores this row's bound position as the adapter's selectedPosition, shows the
 * row's extra functions and redraws the whole list. Returning true consumes the event, so no
 * normal click follows.
 */
package com.minetra.freenote.adapter;

import android.view.View;

class RecycleBinLongClickListener implements View.OnLongClickListener {
    final RecycleBinAdapter adapter;
    final int position;
    final RecycleBinAdapter.RecycleBinHolder holder;

    RecycleBinLongClickListener(RecycleBinAdapter adapter2, int i, RecycleBinAdapter.RecycleBinHolder recycleBinHolder) {
        this.adapter = adapter2;
        this.position = i;
        this.holder = recycleBinHolder;
    }

    @Override
    public boolean onLongClick(View v) {
        this.adapter.selectedPosition = this.position;
        this.adapter.showExtraFunctions(this.holder);
        this.adapter.notifyDataSetChanged();
        return true;
    }
}
