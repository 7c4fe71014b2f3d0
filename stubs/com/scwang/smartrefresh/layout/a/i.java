// Stand-in for SmartRefreshLayout's RefreshLayout (obfuscated as layout.a.i): the refresh container as seen by headers and listeners.
package com.scwang.smartrefresh.layout.a;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.b.b_2;

public interface i {
    ViewGroup getLayout();

    b_2 getState();

    /** setOnRefreshListener */
    i a(com.scwang.smartrefresh.layout.c.c_2 listener);

    /** finishRefresh */
    i d();
}
