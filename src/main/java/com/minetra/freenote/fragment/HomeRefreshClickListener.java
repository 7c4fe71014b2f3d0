/*
 * Each click calls openSearch on the HomeFragment this listener was built with, and does nothing
 * else.
 */
package com.minetra.freenote.fragment;

import android.view.View;

class HomeRefreshClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeRefreshClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openSearch();
    }
}
