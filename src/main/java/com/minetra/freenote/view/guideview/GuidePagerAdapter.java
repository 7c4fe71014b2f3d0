/*
 * Serves a fixed list of GuideFragment pages to a ViewPager, one fragment per position, in list
 * order.
 */
package com.minetra.freenote.view.guideview;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends FragmentPagerAdapter {

    private List<GuideFragment> fragments = new ArrayList<>();

    public GuidePagerAdapter(@NonNull FragmentManager fm, int behavior, List<GuideFragment> fragments) {
        super(fm, behavior);
        // A null or empty argument keeps the empty default list, so getCount returns 0 instead of
        // failing on null.
        if(fragments != null && fragments.size() > 0){
            this.fragments = fragments;
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
