/*
 * Forwards each click to the owning HomeFragment's openCalendar, then records the
 * freenote_main_calendar analytics event with that fragment's context.
 */
package com.minetra.freenote.fragment;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class HomeCalendarClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeCalendarClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openCalendar();
        MobclickAgent.onEvent(fragment.getContext(), "freenote_main_calendar");
    }
}
