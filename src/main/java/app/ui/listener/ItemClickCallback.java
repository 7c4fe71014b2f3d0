package app.ui.listener;

import app.ui.holder.BaseViewHolder2;

/**
 * position is the items index, with header rows excluded.
 */
public interface ItemClickCallback<T> {
    
    /**
     * items具体项被点击的回调
     *
     * @param holder   holder
     * @param bean     item绑定的数据
     * @param position 列表中的相应位置
     * @param viewType 条目类型
     */
    void onItemClick(BaseViewHolder2 holder, T bean, int position, int viewType);
}
