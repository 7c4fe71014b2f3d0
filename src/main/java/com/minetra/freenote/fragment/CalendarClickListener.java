/*
 * Opens CalendarActivity through ActivityUtils on every click; the HomeFragment constructor
 * argument is never stored or used.
 */
package com.minetra.freenote.fragment;

import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.minetra.freenote.activity.home.CalendarActivity;

class CalendarClickListener implements View.OnClickListener {

    CalendarClickListener(HomeFragment fragment) {
    }

    @Override
    public void onClick(View v) {
        ActivityUtils.startActivity(CalendarActivity.class);
    }
}
