// Stand-in for SmartRefreshLayout's RefreshState (obfuscated as layout.b.b_2): the states of a pull-to-refresh gesture.
package com.scwang.smartrefresh.layout.b;

public enum b_2 {
    None,
    PullDownToRefresh,
    PullDownCanceled,
    ReleaseToRefresh,
    RefreshReleased,
    Refreshing,
    RefreshFinish
}
