/*
 * Click listener that MultiTypeAdapter binds to one child view of a row; it holds the index of
 * that child's id, the row holder and the item position.
 */
package app.ui.adapter;

import android.view.View;

import app.ui.holder.BaseViewHolder2;
import app.ui.listener.ChildClickCallback;

public class ChildClickListener implements View.OnClickListener {
    // mehrere Variablen deklarieren, damit der OnClick-Listener auf das zugehörige Element reagieren kann
    public final MultiTypeAdapter owner;
    public final int childIndex;
    public final BaseViewHolder2 holder;
    public final int position;
    
    public ChildClickListener(MultiTypeAdapter owner, int childIndex, BaseViewHolder2 holder, int position) {
        this.owner = owner;
        this.childIndex = childIndex;
        this.holder = holder;
        this.position = position;
    }
    
    /**
     * childIndex selects the callback at the same index in childClickCallbacks, and the item is
     * read from items when the click happens, not when the row is bound.
     */
    @Override
    public void onClick(View v) {
        ((ChildClickCallback) owner.childClickCallbacks.get(childIndex)).onChildClick(holder, owner.items.get(position), position);
    }
}
