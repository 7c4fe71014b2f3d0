/*
 * Binds HomeFragment's eight annotated view fields to their views by id when constructed, and
 * nulls them on unbind so the fragment no longer holds the views. Each lookup uses
 * findRequiredViewAsType, which throws when an id is absent from source or its view has the wrong
 * type, so a layout missing any of these ids fails at bind time rather than on later use.
 */
package com.minetra.freenote.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.jiduoduo.R;
import com.minetra.freenote.view.FreenoteBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.toolbar_container = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbar_container'", LinearLayout.class);
        target.freenote_bar = Utils.findRequiredViewAsType(source, R.id.freenote_bar, "field 'freenote_bar'", FreenoteBar.class);
        target.calendar_container = Utils.findRequiredViewAsType(source, R.id.calendar_container, "field 'calendar_container'", LinearLayout.class);
        target.note_indecator_M = Utils.findRequiredViewAsType(source, R.id.note_indecator_M, "field 'note_indecator_M'", MagicIndicator.class);
        target.column_list_detail = Utils.findRequiredViewAsType(source, R.id.column_list_detail, "field 'column_list_detail'", FrameLayout.class);
        target.home_pager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'home_pager'", ViewPager.class);
        target.home_loading_view = Utils.findRequiredViewAsType(source, R.id.home_loading_view, "field 'home_loading_view'", ProgressBar.class);
        target.home_content = Utils.findRequiredViewAsType(source, R.id.home_content, "field 'home_content'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // target is nulled on the first call, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each bound field is cleared, so the fragment stops referencing views after unbinding.
        target.toolbar_container = null;
        target.freenote_bar = null;
        target.calendar_container = null;
        target.note_indecator_M = null;
        target.column_list_detail = null;
        target.home_pager = null;
        target.home_loading_view = null;
        target.home_content = null;
    }
}
