/*
 * Hosts the home screen: a toolbar with upload and search action views, a tab strip bound to a
 * ViewPager of note columns, and a spinner shown while columns load. initViews builds the spin
 * animation, the menu views, the pager adapter and the tab navigator, registers with EventBus and
 * sets needsLoad. initData, while needsLoad is set, calls DataSyncManager.sync and
 * presenter.loadColumns; onColumnsLoaded then refills the shared columns list, refreshes both
 * adapters and selects the column named by selectedType. Choosing a tab posts a ColumnBean, while
 * EventMessage subscribers drive the upload icon spin, the badge on the 待办 tab, a backup toast and
 * the head icon.
 */
package com.minetra.freenote.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.o;
import com.bumptech.glide.Glide;
import com.sf.jiduoduo.R;
import com.minetra.freenote.activity.home.CalendarActivity;
import com.minetra.freenote.activity.home.ColumnActivity;
import com.minetra.freenote.activity.home.SearchActivity;
import com.minetra.freenote.adapter.NoteColumnPagerAdapter;
import com.minetra.freenote.bean.Column;
import com.minetra.freenote.bean.ColumnBean;
import com.minetra.freenote.contract.ColumnListener;
import com.minetra.freenote.presenter.ColumnPresenter;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.support.event.EventMessage;
import com.minetra.freenote.view.FreenoteBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own presenter's ColumnListener, so column results come back into this fragment
 * through methods such as onColumnsLoaded.
 */
public class HomeFragment extends PresenterFragment<ColumnListener, ColumnPresenter> implements ColumnListener {
    @BindView(R.id.freenote_bar)
    FreenoteBar freenote_bar;
    @BindView(R.id.toolbar_container)
    LinearLayout toolbar_container;
    @BindView(R.id.calendar_container)
    LinearLayout calendar_container;
    @BindView(R.id.note_indecator_M)
    MagicIndicator note_indecator_M;
    @BindView(R.id.column_list_detail)
    FrameLayout column_list_detail;
    @BindView(R.id.home_pager)
    ViewPager home_pager;
    @BindView(R.id.home_content)
    LinearLayout home_content;
    @BindView(R.id.home_loading_view)
    ProgressBar home_loading_view;

    private CommonNavigator navigator;
    private NoteColumnPagerAdapter pagerAdapter;

    /**
     * Set by initViews, reloadAfterLogin and a successful column pick; initData clears it, so each
     * set triggers at most one sync and column load.
     */
    private boolean needsLoad;
    /**
     * Name of the column to show after the next load; stays null until the first non-empty load
     * sets it to 全部 or ColumnActivity returns a name.
     */
    private String selectedType;

    /**
     * Tab count, tab titles and page selection all read this list, so its order defines tab
     * indices; onColumnsLoaded clears and refills it in place.
     */
    private List<Column> columns;
    private View searchMenuView;
    private net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a_2 navigatorAdapter;

    /**
     * Endless spin built in initViews, started by event 1005 and cleared by event 1006.
     */
    private RotateAnimation uploadAnimation;
    private View uploadMenuView;

    /**
     * Column whose name is sent to ColumnActivity; it is null until a load with at least one
     * column has run, and the column_list_detail click reads it without a check.
     */
    private Column selectedColumn;
    /**
     * Only assigned when a tab titled 待办 is built; otherwise null, which is why the 1008 handler
     * checks it.
     */
    private BadgePagerTitleView badgeTitle;
    /**
     * Guards the 1009 toast; the handler clears it right after showing, so one set gives at most
     * one toast.
     */
    private boolean backupPending;

    public HomeFragment() {
        String[] columnNames = {"全部", "随记", "工作", "待办"};
    }

    final void openCalendar() {
        Intent intent = new Intent(getActivity(), CalendarActivity.class);
        startActivity(intent);
    }

    /**
     * Besides opening SearchActivity, records an analytics event named freenote_main_search.
     */
    final void openSearch() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        startActivity(intent);
        MobclickAgent.onEvent(getContext(), "freenote_main_search");
    }

    @Override
    public void reloadAfterLogin() {
        // Only raises the flag; the sync and column fetch wait for the next initData call.
        needsLoad = true;
    }

    @Override
    public void initData() {

        // The flag is cleared as soon as the load starts, and the spinner shown here stays up
        // until onColumnsLoaded hides it.
        if (needsLoad) {
            DataSyncManager.sync();
            presenter.loadColumns();
            needsLoad = false;
            home_loading_view.setVisibility(View.VISIBLE);
        }
        // The string found under the key headIcon is loaded into the toolbar's dustbinButton only
        // when it is non-empty; null and "" both skip Glide.
        String headUrl = o.b().c("headIcon");
        boolean isEmpty = headUrl == null || headUrl.length() == 0;
        if (!isEmpty) {
            Glide.with(this).load(Uri.parse(o.b().c("headIcon"))).into(freenote_bar.dustbinButton);
        }
    }

    /**
     * Stops the upload icon's spin by clearing its animation; stopUploadData calls this on event
     * 1006, and a null view is skipped.
     */
    public void startLockBoxPasswordActivity() {
        if (uploadMenuView != null) {
            uploadMenuView.clearAnimation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noNoteCanNeedUpload(EventMessage event) {
        // Reacts only to code 1009, showing the toast once per time backupPending has been set.
        if (event != null && event.code == 1009) {
            if (backupPending) {
                Toast.makeText(getContext(), "已经备份过啦", Toast.LENGTH_SHORT).show();
                backupPending = false;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //栏目选择返回
        if (requestCode == 100) {
            // Only a RESULT_OK return changes the selection, and data is read without a null
            // check, so an OK result must carry the selected_result extra; onColumnsLoaded applies
            // the name after the reload that needsLoad triggers.
            if (resultCode == Activity.RESULT_OK) {
                selectedType = data.getStringExtra("selected_result");
                needsLoad = true;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shouldShowBadge(Object event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReC(EventMessage event) {
        // Code 1010 carries a String path in data; only paths containing http are loaded as the
        // head icon, anything else is ignored.
        if (event.code == 1010) {
            String path = (String) event.data;
            if (path.contains("http") || path.contains("https")) {
                Glide.with(this).load(Uri.parse(path)).into(freenote_bar.dustbinButton);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shouldShowBadge(EventMessage event) {
        try {
            // Handles code 1008 with a Boolean payload: true calls b() and false calls a() on the
            // 待办 badge title; a payload of another type or null is caught and logged.
            if (event != null && event.code == 1008 && badgeTitle != null) {
                if ((Boolean) event.data) {
                    badgeTitle.b();
                } else {
                    badgeTitle.a();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread instead of running it inside the posting
     * call, keeping 1005 and 1006 in the order they were posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void startUploadData(EventMessage event) {
        if (event != null && event.code == 1005) {
            if (uploadMenuView != null) {
                // The repeat count of -1 keeps the icon spinning until stopUploadData clears the
                // animation.
                uploadMenuView.setAnimation(uploadAnimation);
                uploadMenuView.startAnimation(uploadAnimation);
            }
            Log.d("ZH_FreeNote", "threadManager startUploadData");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void stopUploadData(EventMessage event) {
        if (event != null && event.code == 1006) {
            startLockBoxPasswordActivity();
            Log.d("ZH_FreeNote", "threadManager stopUploadData");
        }
    }

    @Override
    protected void initViews() {
        // Rotates 0 to 360 degrees about the view's centre, 0.5 of its own width and height, one
        // turn per 1000 ms, repeating forever.
        uploadAnimation = new RotateAnimation(
                0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        uploadAnimation.setDuration(1000);
        uploadAnimation.setRepeatCount(-1);

        // The upload and search items get custom action views so their inner views can take click
        // listeners and, for upload, the spin animation.
        freenote_bar.inflateMenu(R.menu.freenote_menu);
        Menu barMenu = freenote_bar.getMenu();
        MenuItem uploadItem = barMenu.findItem(R.id.upload_item);
        View upload_view = getLayoutInflater().inflate(R.layout.menu_upload_layout, null);
        uploadMenuView = upload_view.findViewById(R.id.menu_upload);
        uploadItem.setActionView(upload_view);
        uploadMenuView.setOnClickListener(new CalendarClickListener(this));

        MenuItem searchItem = barMenu.findItem(R.id.search_item);
        View search_view = getLayoutInflater().inflate(R.layout.menu_search_layout, null);
        searchMenuView = search_view.findViewById(R.id.menu_search);
        searchItem.setActionView(search_view);
        searchMenuView.setOnClickListener(new HomeRefreshClickListener(this));

        calendar_container.setOnClickListener(new HomeCalendarClickListener(this));

        //ViewPager初始化
        columns = new ArrayList<>();
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the visible column page to the resumed
        // state; the other pages stay at most started.
        pagerAdapter = new NoteColumnPagerAdapter(
                getContext(), columns, getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        home_pager.setAdapter(pagerAdapter);

        // 顶部 Tab
        navigator = new CommonNavigator(getContext());
        navigator.setSkimOver(true);
        navigator.setPageSelectedListener(new CommonNavigator.b_2() {
            @Override
            public void onPageSelected(int index) {
                // Selection callbacks can arrive before any column is loaded, where
                // columns.get(index) would throw.
                if (columns.size() == 0) {
                    return;
                }
                selectColumn(index);
                setSelectedColumn(columns.get(index));
            }
        });
        navigatorAdapter = new net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a_2() {
            @Override
            public int a() {
                return columns.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.a.d_2 a(Context context, final int position) {
                // Builds one title per column with grey text clipped to blue as it is selected; a
                // tap moves the pager to that same position.
                final Column column = columns.get(position);
                ClipPagerTitleView columnTitleView = new ClipPagerTitleView(context);
                columnTitleView.setText(column.columnName);
                columnTitleView.setTextColor(Color.parseColor("#757575"));
                columnTitleView.setTextSize(DensityUtils.dpToPx(context, 18.0F));
                columnTitleView.setClipColor(Color.parseColor("#6296E7"));
                columnTitleView.setStyle(1);
                columnTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        home_pager.setCurrentItem(position);
                    }
                });
                // Only the column titled 待办 is wrapped in a badge title carrying the red_dot view,
                // offset by the negated k.a(context, 3.0) from the content's right and top edges,
                // and kept in badgeTitle for the 1008 handler.
                if ("待办".equals(column.columnName)) {
                    badgeTitle = new BadgePagerTitleView(context);
                    badgeTitle.setInnerPagerTitleView(columnTitleView);
                    ImageView badgeView = (ImageView) LayoutInflater.from(context).inflate(R.layout.red_dot, null);
                    badgeTitle.setBadgeView(badgeView);
                    badgeTitle.setAutoCancelBadge(true);
                    badgeTitle.setXBadgeRule(new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.b_2(
                            net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.a_2.CONTENT_RIGHT,
                            -com.ss.android.socialbase.appdownloader.k.a(context, 3.0)));
                    badgeTitle.setYBadgeRule(new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.b_2(
                            net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.a_2.CONTENT_TOP,
                            -com.ss.android.socialbase.appdownloader.k.a(context, 3.0)));
                    // This later call overrides the earlier setAutoCancelBadge(true), leaving it
                    // false.
                    badgeTitle.setAutoCancelBadge(false);
                    badgeTitle.a();
                    return badgeTitle;
                }
                return columnTitleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.a.c_2 a(Context context) {
                // Line indicator in the same blue as the selected title text, shifted on Y by
                // k.a(context, 3.0).
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setYOffset(com.ss.android.socialbase.appdownloader.k.a(context, 3.0));
                indicator.setColors(Color.parseColor("#6296E7"));
                return indicator;
            }
        };
        navigator.setAdapter(navigatorAdapter);

        column_list_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ColumnActivity.class);
                // Sends the current column name; the pick comes back in onActivityResult under
                // request code 100.
                intent.putExtra("selected_type", selectedColumn.columnName);
                startActivityForResult(intent, 100);
            }
        });
        note_indecator_M.setNavigator(navigator);
        net.lucode.hackware.magicindicator.b_2.a(note_indecator_M, home_pager);
        EventBus.getDefault().register(this);
        // needsLoad starts true so the first initData call triggers the initial load.
        needsLoad = true;
    }

    @Override
    public ColumnPresenter createPresenter() {
        ColumnPresenter columnPresenter = new ColumnPresenter();
        columnPresenter.release();
        Log.d("ZH_FreeNote", "checkAndUpload homefragment");
        return columnPresenter;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Posts a ColumnBean naming the tab at index for other subscribers; for example, a first tab
     * titled 全部 is posted as 随记.
     */
    private void selectColumn(int index) {
        Column column = columns.get(index);
        //全部就作为随记处理
        ColumnBean columnBean = new ColumnBean();
        if ("全部".equals(column.columnName)) {
            columnBean.columnName = "随记";
        } else {
            columnBean.columnName = column.columnName;
        }
        EventBus.getDefault().post(columnBean);
    }

    @Override
    public void onColumnsLoaded(List<Column> datas) {
        // Hides the spinner and reveals the content on the first load; later loads only refresh
        // the data.
        home_loading_view.setVisibility(View.GONE);
        if (home_content.getVisibility() == View.GONE) {
            home_content.setVisibility(View.VISIBLE);
        }
        columns.clear();
        columns.addAll(datas);
        // A first non-empty load with no chosen name defaults to 全部 and the first column, e.g.
        // columns [全部, 随记] selects index 0 and posts 随记.
        if (TextUtils.isEmpty(selectedType) && columns.size() > 0) {
            selectedType = "全部";
            selectedColumn = columns.get(0);
            selectColumn(0);
        }

        // Both adapters are refreshed before the loop, because ViewPager limits setCurrentItem to
        // the adapter's current count; with an empty list the loop never reaches
        // selectedType.equals, even when selectedType is null.
        if (navigatorAdapter != null) {
            navigatorAdapter.c();
            pagerAdapter.setColumns(datas);
            pagerAdapter.refreshFragments();
            pagerAdapter.notifyDataSetChanged();
            // Every column whose name equals selectedType is selected in turn, so with duplicate
            // names the last match wins.
            for (int i = 0; i < columns.size(); i++) {
                Column column = columns.get(i);
                if (selectedType.equals(column.getColumnName())) {
                    setSelectedColumn(column);
                    home_pager.setCurrentItem(i);
                    selectColumn(i);
                }
            }
        }
    }

    /**
     * The first call only records the column and leaves selected flags untouched; later calls
     * clear the old column's flag and set the new one's, so picking the same column again clears
     * its flag and then sets it.
     */
    private void setSelectedColumn(Column column) {
        if (selectedColumn == null) {
            selectedColumn = column;
        } else {
            selectedColumn.selected = false;
            column.selected = true;
            selectedColumn = column;
        }
    }

    @Override
    public void onHiddenStateChanged(boolean hidden) {
    }

}
