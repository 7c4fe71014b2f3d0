/*
 * Robolectric test for the home fragment on a fresh database. After a new user reaches main, the
 * fragment tagged "home" shows four default columns as pager pages, with "全部" first and "待办" last,
 * and its loading view is gone.
 */
package com.minetra.freenote.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.sf.jiduoduo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home tab loads its columns from the database at start and shows them as tabs over the pager. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFragmentTest {

    @After
    public void forget() throws Exception {
        AppState.reset();
    }

    @Test
    public void anEmptyDatabaseShowsTheDefaultColumnsAsTabs() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.newUserToMain(false);
        // The home fragment is found by its "home" tag on the main screen's support fragment
        // manager.
        View home = main.getSupportFragmentManager().findFragmentByTag("home").getView();

        ViewPager pager = home.findViewById(R.id.home_pager);
        // An empty database still yields four columns, pages 0 to 3.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("全部", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("待办", pager.getAdapter().getPageTitle(3).toString());
        // A hidden loading view shows the columns finished loading.
        assertEquals(View.GONE, home.findViewById(R.id.home_loading_view).getVisibility());
    }
}
