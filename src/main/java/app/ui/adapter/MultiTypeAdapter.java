/*
 * Base adapter for lists with several row layouts, built on LoadMoreAdapter. Subclasses supply a
 * layout per view type and bind each normal row. This class creates holders for normal rows,
 * headers and the empty, error, placeholder and footer rows, and on every bind attaches item and
 * child click listeners that report through itemClickCallback and childClickCallbacks.
 * childViewIds and childClickCallbacks are parallel lists matched by index.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.BaseViewHolder2;
import app.ui.listener.ChildClickCallback;
import app.ui.listener.ItemClickCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiTypeAdapter<T> extends LoadMoreAdapter<T> {
    
    // Callback-Listener für OnClick der Elemente
    // 注册到每个item中被点击的时候所需要执行的回调
    public ItemClickCallback<T> itemClickCallback;
    
    // Callback-Listener für OnClick der Unterelemente
    public ArrayList<ChildClickCallback<T>> childClickCallbacks = new ArrayList<>();
    // Liste der Id's der Unterelemente
    public ArrayList<Integer> childViewIds = new ArrayList<>();
    
    public MultiTypeAdapter(Context context, List<T> items, boolean footerEnabled) {
        super(context, items, footerEnabled);
    }
    
    /**
     * 绑定普通条目的数据
     * @param holder vh
     * @param itemViewType itemView
     * @param position pos
     */
    public abstract void bindItem(final BaseViewHolder2 holder, final T item, int position, final int itemViewType);
    
    /**
     * layout容器
     *
     * @param viewType viewType
     * @return layoutId 相关布局文件ID
     */
    public abstract int getLayoutResId(final int viewType);
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder_, int pos) {
        BaseViewHolder2 holder;
        int itemType = holder_.getItemViewType();
        
        // Only normal rows are bound here; header, footer, empty, error and placeholder views keep
        // whatever content they already have.
        if (isNormalViewType(itemType)) {
            // Adapter positions count the headers, so those are subtracted to index items. For
            // example, with 2 headers, position 5 binds items.get(3), and index 3 is also what the
            // click listeners receive.
            pos = pos - getHeaderCount();
            holder = (BaseViewHolder2) holder_;
            bindItem(holder, items.get(pos), pos, itemType);
            
            // 普通类型负责绑定注册点击事件 全都重新绑定
            holder.rootView.setOnClickListener(new ItemClickListener(this, holder, pos, itemType));
            
            // Bindung der Listener für OnClick der Unterelemente.
            for (int i = 0; i < childViewIds.size(); i++) {
                // A child listener is set only when this row's layout contains that id, so ids
                // that belong to other view types are skipped.
                if (holder.rootView.findViewById(childViewIds.get(i)) != null) {
                    holder.rootView.findViewById(childViewIds.get(i)).setOnClickListener(new ChildClickListener(this, i, holder, pos));
                }
            }
            
        }
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int itemType) {
        if (isNormalViewType(itemType)) {
            return BaseViewHolder2.inflate2(context, getLayoutResId(itemType), parent);
        }
        // Header view types are the keys of headerViews, so the stored header view itself becomes
        // the row.
        boolean b = headersEnabled && headerViews.get(itemType) != null;
        if (b) {
            View itemView = headerViews.get(itemType);
            return new BaseViewHolder2(itemView);
        }
        
        BaseViewHolder2 holder = null;
        View itemView;
        switch (itemType) {
            case LoadMoreAdapter.PLACEHOLDER_VIEW_TYPE:
                itemView = new View(context);
                holder = new BaseViewHolder2(itemView);
                break;
            case LoadMoreAdapter.ERROR_VIEW_TYPE:
                holder = new BaseViewHolder2(errorView);
                break;
            case LoadMoreAdapter.EMPTY_VIEW_TYPE:
                holder = new BaseViewHolder2(emptyView);
                break;
            case LoadMoreAdapter.FOOTER_VIEW_TYPE:
                // If setFooterView has not created the footer container yet, it is created here,
                // so both paths share one container.
                if (footerContainer == null) {
                    footerContainer = new RelativeLayout(context);
                }
                holder = new BaseViewHolder2(footerContainer);
                break;
            default:break;
            
        }
        return holder;
    }
}
