package com.minetra.freenote.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.minetra.freenote.bean.Column;
import com.minetra.freenote.fragment.home.AllTasksFragment;
import com.minetra.freenote.fragment.home.NoteTaskFragment;
import com.minetra.freenote.fragment.home.TodoTaskFragment;
import com.minetra.freenote.fragment.home.TypeNameTasksFragment;
import com.minetra.freenote.fragment.home.WorkTaskFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoteColumnPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Page titles of the four default pages built when there are no columns.
     */
    private String[] titles = new String[]{"全部", "随记", "工作", "待办"};
    /**
     * Null selects the four default pages; titles are read from here, so it must stay in step with
     * fragments.
     */
    private List<Column> columns;
    private List<Fragment> fragments;
    /**
     * Keyed by column name, so two columns with the same name share one entry and the later
     * fragment wins.
     */
    private HashMap<String, Fragment> fragmentsByName;

    public NoteColumnPagerAdapter(Context context, List<Column> columns, @NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.columns = columns;
        this.fragmentsByName = new HashMap();
        this.fragments = new ArrayList();
        if (this.columns == null) {
            this.fragments.add(new AllTasksFragment());
            this.fragments.add(new NoteTaskFragment());
            this.fragments.add(new WorkTaskFragment());
            this.fragments.add(TodoTaskFragment.newInstance(null));
            return;
        }
        for (Column column : this.columns) {
            if ("待办".equals(column.columnName)) {
                Fragment todoFragment = TodoTaskFragment.newInstance(null);
                this.fragments.add(todoFragment);
                this.fragmentsByName.put("待办", todoFragment);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("columnName", column);
                Fragment fragment = TypeNameTasksFragment.newInstance(bundle);
                this.fragments.add(fragment);
                this.fragmentsByName.put(column.columnName, fragment);
            }
        }
    }

    /**
     * Rebuilds the page list from the current columns, which must be non-null. A name seen before
     * reuses its cached fragment, and only new names get new fragments. Call setColumns first,
     * then this, then notifyDataSetChanged.
     */
    public void refreshFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (Column column : this.columns) {
            // A cached fragment is reused unless it is already in the new list (one name twice).
            Fragment cached = this.fragmentsByName.get(column.columnName);
            if (cached != null && !fragments.contains(cached)) {
                fragments.add(cached);
            } else if ("待办".equals(column.columnName)) {
                Fragment todoFragment = TodoTaskFragment.newInstance(null);
                fragments.add(todoFragment);
                this.fragmentsByName.put("待办", todoFragment);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("columnName", column);
                Fragment fragment = new TypeNameTasksFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
                this.fragmentsByName.put(column.columnName, fragment);
            }
        }
        // The old list is replaced whole; fragments for removed columns stay in fragmentsByName
        // but are no longer shown.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        if (this.columns == null) {
            // With null columns the title comes from the fixed array, so position must be 0 to 3.
            return this.titles[position];
        }
        return this.columns.get(position).columnName;
    }

    public void setColumns(List<Column> columns) {
        this.columns = columns;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // -2 is PagerAdapter.POSITION_NONE: every page is treated as gone, so notifyDataSetChanged
        // recreates all of them instead of keeping stale ones.
        return -2;
    }
}
