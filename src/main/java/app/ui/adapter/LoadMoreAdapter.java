package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ui.listener.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter für die Verwendung von onLoadMore()
 *
 * @param <T> Das Modell (bzw. der Typ der Daten, mit denen man in diesem Adapter arbeitet)
 */
public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * Reserved view types. Subclass getItemType values must avoid these and stay below
     * BASE_ITEM_TYPE_HEADER to count as normal rows.
     */
    public static final int FOOTER_VIEW_TYPE = 100002;
    
    public static final int EMPTY_VIEW_TYPE = 100003;
    
    public static final int PLACEHOLDER_VIEW_TYPE = 100004;
    
    public static final int ERROR_VIEW_TYPE = 100005;
    
    /**
     * Typen ab diesem Wert gelten nicht als normale Listenzeilen
     */
    public static final int BASE_ITEM_TYPE_HEADER = 200000;
    
    /**
     * kontext
     */
    public Context context;
    
    /**
     * ursprüngliche Datensatzliste
     */
    public List<T> items;
    
    /**
     * Container der Fußzeile
     */
    public RelativeLayout footerContainer;
    
    /**
     * Ansicht in der Fußzeile, bei der das Nachladen ausgelöst wird
     */
    public View loadMoreView;
    
    /**
     * Ansicht für leere Daten
     */
    public View emptyView;
    
    /**
     * Fehleransicht
     */
    public View errorView;
    
    /**
     * Kopfzeilenansichten
     */
    public SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    
    /**
     * Ob Kopfzeilen angezeigt werden
     */
    public boolean headersEnabled = true;
    
    /**
     * Ob eine Fußzeile zum Nachladen angezeigt wird
     */
    public boolean footerEnabled;
    
    /**
     * Ob mit dem Laden weiterer Daten automatisch begonnen werden soll
     */
    public boolean autoLoadEnabled;
    
    /**
     * Zeigt an, ob Daten geladen werden
     */
    public boolean loading;
    
    /**
     * Solange gesetzt, wird kein Nachladen ausgelöst
     */
    public boolean paused;
    
    /**
     * Ob das Nachladen bereits angefordert wurde
     */
    public boolean loadRequested;
    
    /**
     * Ansicht, die beim Erreichen des Listenendes als Fußzeile gesetzt wird
     */
    public View placeholderView;
    
    /**
     * The scroll listener is registered only if this is set before the adapter is attached.
     */
    public LoadMoreListener loadMoreListener;
    
    public LoadMoreAdapter(final Context context, final List<T> items, final boolean footerEnabled) {
        this.context = context;
        // A null list becomes an empty list, so later size checks need no null test.
        this.items = items != null ? items : new ArrayList<>();
        this.footerEnabled = footerEnabled;
    }
    
    /**
     * Setzt bei GridLayoutManager die Spaltenbreite und registriert den Scroll-Listener zum Nachladen.
     */
    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            // In a grid, header and footer rows span all columns and normal rows take one.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(final int position) {
                    // Fuß- und Kopfzeilen belegen stets alle Spalten:
                    return isFooterPosition(position) || isHeaderPosition(position) ? gridManager.getSpanCount() : 1;
                }
            });
        }
        
        // Checked once per attach. Setting footerEnabled or the listener later adds no scroll
        // listener.
        if (footerEnabled && loadMoreListener != null) {
            recyclerView.addOnScrollListener(new LoadMoreScrollListener(this, layoutManager));
        }
    }
    
    /**
     * Gibt die anzuzeigende Anzahl an Listenzeilen zurück
     */
    @Override
    public int getItemCount() {
        // With no items, a set empty or error view replaces the whole list, headers and footer
        // included, as a single row.
        if (items.isEmpty() && (emptyView != null || errorView != null)) {
            return 1;
        } else {
            // The footer row is only counted when there are items. Example: 2 headers, 5 items and
            // the footer on gives 8 rows.
            int itemCount = items.size() + (footerEnabled && !items.isEmpty() ? 1 : 0);
            return getHeaderCount() + itemCount;
        }
    }
    
    /**
     * 根据数据、空视图、错误视图、头部和尾部返回条目类型
     */
    @Override
    public int getItemViewType(final int position) {
        if (!items.isEmpty()) {
            // Wenn Listendaten vorhanden sind:
            if (headersEnabled && isHeaderPosition(position)) {
                // Header view types are the headerViews keys taken in ascending key order. Those
                // keys must be at least BASE_ITEM_TYPE_HEADER so they are not treated as normal
                // rows.
                return headerViews.keyAt(position);
            } else if (isFooterPosition(position)) {
                // Footer take up type number for FOOTER_VIEW_TYPE
                return FOOTER_VIEW_TYPE;
            } else {
                // Adapter position minus the header count gives the index into items.
                final int itemIndex = position - getHeaderCount();
                final T item = items.get(itemIndex);
                return getItemType(itemIndex, item);
            }
        } else {
            // Wenn keine Listendaten angezeigt werden:
            if (emptyView != null) {
                // When items is empty, the empty view takes precedence over the error view.
                return EMPTY_VIEW_TYPE;
            } else if (errorView != null) {
                return ERROR_VIEW_TYPE;
            } else if (headersEnabled && isHeaderPosition(position)) {
                return headerViews.keyAt(position);
            } else {
                // Fallback type for any other row while items is empty.
                return PLACEHOLDER_VIEW_TYPE;
            }
        }
    }
    
    public abstract int getItemType(int position, T item);
    
    /**
     * Normal rows are those bound through bindItem; every type at or above BASE_ITEM_TYPE_HEADER
     * is treated as a header.
     */
    public boolean isNormalViewType(final int viewType) {
        return viewType != EMPTY_VIEW_TYPE && viewType != FOOTER_VIEW_TYPE
                && viewType != PLACEHOLDER_VIEW_TYPE && viewType != ERROR_VIEW_TYPE
                && viewType < BASE_ITEM_TYPE_HEADER;
    }
    
    public int getHeaderCount() {
        return headersEnabled ? headerViews.size() : 0;
    }
    
    public final boolean isFooterPosition(final int position) {
        // The footer is always the last row; >= also matches positions past the end.
        return footerEnabled && position >= getItemCount() - 1;
    }
    
    public final boolean isHeaderPosition(final int position) {
        // Headers occupy positions 0 to getHeaderCount() - 1. With headers disabled this is always
        // false.
        return position < getHeaderCount();
    }
    
    
    /**
     * Kopf- und Fußzeilen belegen im StaggeredGridLayoutManager die volle Breite
     */
    @Override
    public void onViewAttachedToWindow(final RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        final int position = holder.getLayoutPosition();
        // Only header and footer rows get full span in a staggered grid.
        if ((!footerEnabled || !isFooterPosition(position)) && !isHeaderPosition(position)) {
            return;
        }
        
        final ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams == null || !(layoutParams instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }
        
        final StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
        params.setFullSpan(true);
    }
    
    /**
     * 根据layoutManager获取最后一个可见条目的位置
     */
    public final int findLastVisiblePosition(final RecyclerView.LayoutManager lm) {
        // GridLayoutManager extends LinearLayoutManager, so grids are handled here too.
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager sm = ((StaggeredGridLayoutManager) lm);
            // A staggered grid reports one last position per span; the largest is the last visible
            // row.
            final int[] sis = sm.findLastVisibleItemPositions(null);
            int max = sis[0];
            for (final int si : sis) {
                if (si > max) {
                    max = si;
                }
            }
            return max;
        }
        // -1 for other layout managers. The scroll listener then matches only when the item count
        // is 0.
        return -1;
    }
    
    /**
     * footerView
     *
     * @param footerView footerView
     */
    public final void setFooterView(final View footerView) {
        if (footerView == null) {
            return;
        }
        
        // The container is reused, so only the most recent footer view is shown.
        if (footerContainer == null) {
            footerContainer = new RelativeLayout(context);
        }
        footerContainer.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerContainer.addView(footerView, params);
    }
    
    /**
     * Fires at most once until loadRequested is cleared. footerContainer must be non-null and must
     * show loadMoreView as its first child.
     */
    public static void triggerLoadMore(LoadMoreAdapter adapter) {
        // 确保此时只有触发了加载更多，则开始加载更多
        if (adapter.paused || adapter.footerContainer.getChildAt(0) != adapter.loadMoreView || adapter.loadRequested) {
            return;
        }
        
        if (adapter.loadMoreListener != null) {
            // Set before the callback, so a nested trigger during onLoadMore returns early.
            adapter.loadRequested = true;
            adapter.loadMoreListener.onLoadMore(adapter);
        }
    }
}
