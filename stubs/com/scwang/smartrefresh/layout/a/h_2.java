// Stand-in for SmartRefreshLayout's RefreshKernel (obfuscated as layout.a.h_2): what a header may ask of its container.
package com.scwang.smartrefresh.layout.a;

public interface h_2 {
    i getRefreshLayout();
}
