/*
 * Scroll listener that LoadMoreAdapter registers when its footer is enabled and a LoadMoreListener
 * is set. onScrolled checks whether the last visible position is the adapter's last row; once
 * scrolling stops, onScrollStateChanged calls triggerLoadMore if loading is set and the end is
 * still visible. The adapter's loading flag is the state the two methods share.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Löst beim Scrollen ans Listenende das Nachladen des LoadMoreAdapter aus
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    
    public final RecyclerView.LayoutManager layoutManager;
    
    public final LoadMoreAdapter adapter;
    
    public LoadMoreScrollListener(LoadMoreAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }
    
    /**
     * 滚动到列表末尾时自动加载更多或设置尾部视图
     */
    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        // Example: 20 items plus a footer give getItemCount 21, so the end counts as reached when
        // findLastVisiblePosition returns 20.
        super.onScrolled(recyclerView, dx, dy);
        // Zuletzt ist die angezeigte Position der aktuell ganz unten angezeigte index
        if (adapter.findLastVisiblePosition(layoutManager) + 1 == adapter.getItemCount()) {
            // Zeige Lade-Ansicht (nur wenn keine leere Ansicht, Fehleransicht oder Kopfzeilenansicht angezeigt wird)
            if (adapter.emptyView != null || adapter.errorView != null) {
                return;
            }
            
            if (adapter.headerViews.size() > 0 && adapter.headersEnabled && adapter.items.isEmpty()) {
                return;
            }
            
            // With auto-load on and nothing loading, the load is triggered immediately, and the
            // return skips setting loading.
            if (adapter.autoLoadEnabled && !adapter.loading) {
                LoadMoreAdapter.triggerLoadMore(adapter);
                return;
            } else {
                if (adapter.loading) {
                    return;
                }
                
                // A bare View stands in as the footer when no placeholderView is set.
                adapter.setFooterView(adapter.placeholderView != null ? adapter.placeholderView : new View(adapter.context));
            }
        }
        
        adapter.loading = true;
    }
    
    /**
     * 滚动停止且已到列表末尾时触发加载更多
     */
    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 如果空闲状态且还有点没有加载过那就加载。。。
            if (adapter.loading && adapter.findLastVisiblePosition(layoutManager) + 1 == adapter.getItemCount()) {
                LoadMoreAdapter.triggerLoadMore(adapter);
            }
        }
    }
}
