package app.ui.listener;

import app.ui.adapter.LoadMoreAdapter;

/** Asked for the next page when the loading footer scrolls into view. */
public interface LoadMoreListener {

    default void onLoadMore(LoadMoreAdapter adapter) {
    }
}
