package app.ui.adapter;

import android.view.View;

import app.ui.holder.BaseViewHolder2;

/**
 * items分项点击
 */
public class ItemClickListener implements View.OnClickListener {
    
    // mehrere Variablen deklarieren, damit der OnClick-Listener auf das zugehörige Element reagieren kann
    public final MultiTypeAdapter owner;
    public final BaseViewHolder2 holder;
    /**
     * The items index captured at bind time, with headers already subtracted. Each rebind replaces
     * this listener.
     */
    public final int position;
    public final int viewType;
    
    /**
     * items的点击构造
     * @param owner adapter
     * @param holder vh
     * @param layoutPosition item pos
     * @param itemViewType viewType
     */
    public ItemClickListener(MultiTypeAdapter owner, BaseViewHolder2 holder, int layoutPosition, int itemViewType) {
        this.owner = owner;
        this.holder = holder;
        this.position = layoutPosition;
        this.viewType = itemViewType;
    }
    
    @Override
    public void onClick(View v) {
        // Without an item click callback the click is ignored.
        if (owner.itemClickCallback != null) {
            owner.itemClickCallback.onItemClick(holder, owner.items.get(position), position, viewType);
        }
    }
}
