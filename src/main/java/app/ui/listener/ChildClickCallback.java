package app.ui.listener;

import app.ui.holder.BaseViewHolder2;

/**
 * Receives clicks on child views registered with MultiTypeAdapter. position is the items index,
 * not the adapter position.
 */
public interface ChildClickCallback<T> {
    
    /**
     * Wird ausgelöst, wenn ein Unterelement angeklickt wird.
     *
     * @param holder   Der ViewHolder mit der ursprünglich angeklickten View
     * @param bean     Das vollständige Daten-Objekt, das diesem ViewHolder zugeordnet ist.
     * @param position Die Position der betreffenden Stammview in der Liste.
     */
    void onChildClick(BaseViewHolder2 holder, T bean, int position);
}
