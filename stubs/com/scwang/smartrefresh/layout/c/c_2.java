// Stand-in for SmartRefreshLayout's OnRefreshListener (obfuscated as layout.c.c_2).
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.i;

public interface c_2 {
    /** onRefresh(refreshLayout) */
    void b(i refreshLayout);
}
