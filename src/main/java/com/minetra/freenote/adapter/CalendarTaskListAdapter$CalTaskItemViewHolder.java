/*
 * A RecyclerView view holder with no fields, whose one protected constructor passes a null item
 * view.
 */
package com.minetra.freenote.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class CalendarTaskListAdapter$CalTaskItemViewHolder extends RecyclerView.ViewHolder {
    protected CalendarTaskListAdapter$CalTaskItemViewHolder() {
        super(null);
    }

}
