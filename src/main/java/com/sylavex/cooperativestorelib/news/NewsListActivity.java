/*
 * Shows a category-tabbed list of tasks supplied by a NewsProviderManager that runs in a WebView,
 * and mixes in native feed ads from several ad SDKs. onCreate parses the launch JSON into a
 * NewsConfig, takes its category id and builds the provider. The provider calls back onTabsLoaded
 * to build the tab strip and grid panel, and onTasksLoaded with each page of tasks. Each page goes
 * through loadAdsForTasks, which tries the configured ad sources in order through loadAdChain
 * until one answers or the order runs out. renderTasks then pairs ad views with advert tasks and
 * either builds the list adapter or appends to it.
 */
package com.sylavex.cooperativestorelib.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ad.config.AdErrorWrapper;
import app.ad.listener.AdData;
import app.ad.listener.FeedAdListener;
import app.ad.listener.FeedAdLoader;
import app.news.callback.NewsCallback;
import app.ui.adapter.LoadMoreAdapter;
import app.ui.holder.BaseViewHolder2;
import app.ui.listener.ItemClickCallback;
import app.ui.listener.LoadMoreListener;
import app.ui.news.NewsTabAdapter;
import app.ui.task.AdClickTarget;
import app.ui.task.TaskAdapter;
import app.util.log.text.ColorListUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dallara.ad.sd.download.AdUtils;
import com.sylavex.ad.AdItemLayout;
import com.sylavex.ad.AdMaterialBigView;
import com.sylavex.ad.KsAdMaterialView;
import com.sylavex.ad.NewsTabView;
import com.sylavex.ad.PjBigAdView;
import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.NewsProviderManager;
import com.sylavex.cooperativestorelib.main.entity.NewsConfig;
import com.sylavex.cooperativestorelib.main.entity.NewsTabEntity;
import com.sylavex.cooperativestorelib.main.entity.TaskEntity;
import com.sylavex.cooperativestorelib.widget.CenterShowHorizontalScrollView;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the provider's callbacks; adViews, adLoadCount, cid, json and tabAdapter are shared
 * between these callbacks, the ad SDK listeners and the list's load-more listener.
 */
public class NewsListActivity extends Activity implements NewsCallback {

    /**
     * Created in initViews with the WebView and this activity as callback; every page request goes
     * through its loadMore.
     */
    public NewsProviderManager providerManager;
    public TextView titleView;
    static final String CONFIG = "config";
    /**
     * Used both as the request code in launch and as the result code in onBackPressed.
     */
    public static final int DETAIL_BACK = 10000;
    /**
     * Category id of the tab being shown; it is sent with every page request and must be non-null
     * before setupTabs runs.
     */
    public String cid;
    /**
     * Latest config string: the launch extra at first, then whatever onTasksLoaded receives; it is
     * passed back on each loadMore and returned on back.
     */
    public String json;

    /**
     * Ad views collected for the current page, filled by whichever ad source answers and consumed
     * by renderTasks; loadPjAd also stores nulls here for failed loads.
     */
    public List<AdItemLayout> adViews = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Task list adapter; null means the next renderTasks builds a new adapter that replaces the
     * list instead of appending.
     */
    public TaskAdapter tabAdapter;
    /**
     * Counts finished render callbacks of CSJ express ads, success or failure, so the page renders
     * only once all of them have reported.
     */
    public int adLoadCount = 0;
    public List<NewsTabEntity> tabs = new ArrayList<>();
    /**
     * One view per entry of tabs, in the same order, so a tab index from the grid panel also
     * indexes this list.
     */
    public List<NewsTabView> tabViews = new ArrayList<>();
    public CenterShowHorizontalScrollView tabScrollView;

    public RecyclerView moreRecyclerView;
    public NewsTabAdapter tabListAdapter;
    /**
     * Set on the first valid task callback so the title is set from the config only once.
     */
    public boolean configLoaded;

    public NewsConfig newsConfig;

    /**
     * "start" asks the provider for the first page of cid, "more" for the next page.
     */
    public String loadType = "start";

    @Override
    public void onConfigLoaded(NewsConfig newsConfig) {

    }

    /**
     * Each task page arrives here; a valid config also refreshes the tip text before the ad lookup
     * starts.
     */
    @Override
    public void onTasksLoaded(String config, List<TaskEntity> data) {

        this.json = config;
        // The activity closes when the provider returned no config or a config that cannot be
        // parsed.
        if (TextUtils.isEmpty(config) || NewsConfig.transEntity(config) == null) {
            finish();
            return;
        }
        // Only the first valid config becomes newsConfig; later configs are kept in json but do
        // not replace the title or newsConfig.
        if (!configLoaded) {
            newsConfig = NewsConfig.transEntity(config);
            titleView.setText(newsConfig.taskTitle);
            configLoaded = true;
        }
        ((TextView) (findViewById(R.id.tv_news_tip))).setText(newsConfig.topDes);
        // The tip is set from newsConfig, so it stays on the first config's text.
        loadAdsForTasks(data);
    }

    /**
     * Needs tabs filled and cid non-null; cid.equals in the last loop throws otherwise.
     */
    public final void setupTabs() {
        findViewById(R.id.iv_hh_more_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.hh_lv_more_view).setVisibility(View.GONE);
            }
        });
        // Tab i gets index i, which keeps tabViews aligned with tabs.
        for (int i = 0; i < tabs.size(); i++) {
            NewsTabView newsTabView = new NewsTabView(this, tabs.get(i), i);
            tabScrollView.addItemView(newsTabView, i);
            tabViews.add(newsTabView);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) newsTabView.getLayoutParams();
            // The cast assumes addItemView gave the tab LinearLayout parameters; margins are in
            // pixels.
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            newsTabView.setOnTabClickListener(new NewsTabView.OnTabClickListener() {
                @Override
                public void onTabClick(NewsTabEntity tabModel, int position, View v) {
                    ColorListUtils.logConcat("onTabClick = ", position, "Task");
                    // Selection is updated before cid changes, and refreshNewsList then reloads
                    // the list for the new cid.
                    selectTab(position);
                    cid = tabModel.cid;
                    refreshNewsList();
                    tabScrollView.scrollToCenter(v);
                }
            });
        }

        // Built before the final loop because selectTab notifies this adapter and would fail if it
        // were still null.
        tabListAdapter = new NewsTabAdapter(this, tabs, false);
        moreRecyclerView.setAdapter(tabListAdapter);

        tabListAdapter.itemClickCallback = new ItemClickCallback() {
            @Override
            public void onItemClick(BaseViewHolder2 holder, Object data, int groupPosition, int indexPosition) {
                NewsTabEntity tabModel = (NewsTabEntity) data;
                selectTab(groupPosition);
                findViewById(R.id.hh_lv_more_view).setVisibility(View.GONE);
                // groupPosition indexes both tabs and tabViews, so the strip scrolls to the same
                // tab that was picked in the grid.
                tabScrollView.scrollToCenter(tabViews.get(groupPosition));
                cid = tabModel.cid;
                refreshNewsList();

            }
        };
        // Marks the tab matching the config's category as selected; with no match nothing is
        // selected or scrolled.
        for (int i = 0; i < tabs.size(); i++) {
            if (cid.equals(tabs.get(i).cid)) {
                selectTab(i);
                final int index = i;
                Handler handler = new Handler(getMainLooper());
                // The centering scroll runs on the main thread 200 ms later instead of
                // immediately.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabScrollView.scrollToCenter(tabViews.get(index));
                    }
                }, 200);
                break;
            }
        }
    }

    /**
     * Nulling tabAdapter makes the next renderTasks replace the list instead of appending to it,
     * and the loading view stays shown until that render hides it.
     */
    public final void refreshNewsList() {
        ColorListUtils.logAppend(ColorListUtils.newBuilder("refreshNewsList = "), cid, "Task");
        findViewById(R.id.tv_loading_view).setVisibility(View.VISIBLE);
        loadType = "start";
        tabAdapter = null;
        providerManager.loadMore(json, NewsConfig.transJson(cid, loadType));
    }

    /**
     * Exactly one tab ends up selected when position is in range; an out-of-range position clears
     * every tab.
     */
    public final void selectTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
        for (NewsTabView tabView : tabViews) {
            tabView.refreshSelection();
        }
        tabListAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the tab list and builds the tab views; an empty or null list hides the tab bar.
     */
    @Override
    public void onTabsLoaded(List<NewsTabEntity> tabs) {
        if (tabs != null && tabs.size() > 0) {
            findViewById(R.id.news_tab_cate).setVisibility(View.VISIBLE);
            this.tabs = tabs;
            setupTabs();
        } else {
            findViewById(R.id.news_tab_cate).setVisibility(View.GONE);
        }
    }

    /**
     * 按排序列表依次尝试下一个广告源，列表为空时直接展示任务
     */
    public final void loadAdChain(List<TaskEntity> dataList, int loadCount, AdConfig adConfig, List<String> otherList) {
        // Takes the first name left in otherList, removes it and hands the shortened list to that
        // source's loader, whose failure paths call back here. Each branch breaks right after
        // remove, so the for-each never continues over the changed list. "df" and unknown names
        // are skipped. Example: order csj, gdt with CSJ failing ends in loadGdtAd with an empty
        // list; if GDT also fails, renderTasks runs with no ads.
        if (otherList == null || otherList.size() <= 0) {
            renderTasks(dataList);
        } else {
            for (String ad : otherList) {
                if ("ks".equals(ad)) {
                    otherList.remove(ad);
                    loadKsAd(dataList, loadCount, adConfig, otherList);
                    break;
                } else if ("gdt".equals(ad)) {
                    otherList.remove(ad);
                    loadGdtAd(dataList, loadCount, adConfig, otherList);
                    break;
                } else if ("csj".equals(ad)) {
                    otherList.remove(ad);
                    loadCsjAd(dataList, loadCount, adConfig, otherList);
                    break;
                } else if ("df".equals(ad)) {
                    otherList.remove(ad);
                    loadAdChain(dataList, loadCount, adConfig, otherList);
                    break;
                } else if ("pj".equals(ad)) {
                    otherList.remove(ad);
                    loadPjAd(dataList, loadCount, adConfig, otherList);
                    break;
                } else {
                    otherList.remove(ad);
                    loadAdChain(dataList, loadCount, adConfig, otherList);
                    break;
                }
            }
        }
    }

    /**
     * The number of tasks typed "advert" decides how many ads are requested; a null or empty page
     * gives zero.
     */
    public final void loadAdsForTasks(final List<TaskEntity> dataList) {
        int adCount = 0;
        if (dataList != null && dataList.size() > 0) {
            for (TaskEntity task : dataList) {
                if (task != null && "advert".equals(task.type)) {
                    adCount++;
                }
            }
        }

        // Parses json again to read the ad settings; with none, the page is shown without ads.
        AdConfig adConfig = NewsConfig.transEntity(json).adConfig;
        if (adConfig == null) {
            renderTasks(dataList);
            return;
        }
        List<String> orderList = adConfig.sort;
        // Cleared before the chain starts; loadPjAd compares the size of this list against its
        // request count.
        adViews.clear();
        // The sort list is passed on and shortened by loadAdChain as sources are tried.
        loadAdChain(dataList, adCount, adConfig, orderList);
    }

    public final void renderTasks(final List<TaskEntity> dataList) {

        // Gives each ad view, in order, to the first advert task that has none yet. Example: views
        // A and B with advert tasks at indexes 2, 5 and 9 give A to 2 and B to 5, and 9 keeps no
        // view. Extra views beyond the advert tasks stay unused.
        if (adViews.size() > 0) {
            for (AdItemLayout adView : adViews) {
                for (TaskEntity task : dataList) {
                    if ("advert".equals(task.type) && task.adView == null) {
                        task.adView = adView;
                        break;
                    }
                }
            }
        }
        Handler handler = new Handler(getMainLooper());
        // The Runnable runs on the main thread through its looper, so adapter and view changes
        // happen there whatever thread called renderTasks.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (tabAdapter == null) {
                    setupTaskAdapter(dataList);
                } else if (dataList != null && dataList.size() >= 1) {
                    //追加到列表末尾并刷新
                    tabAdapter.loading = false;
                    tabAdapter.loadRequested = false;
                    // Appends the page after the existing items, shifted by the header count.
                    // Example: 1 header, 10 items and 5 new give inserts at adapter positions 11
                    // to 15 and a changed range of 15 minus 10, so 5 items.
                    int size = tabAdapter.items.size();
                    if (size <= tabAdapter.items.size() && size >= 0) {
                        tabAdapter.items.addAll(size, dataList);
                        tabAdapter.notifyItemRangeInserted(tabAdapter.getHeaderCount() + size, dataList.size());
                        tabAdapter.notifyItemRangeChanged(tabAdapter.getHeaderCount() + size, tabAdapter.items.size() - size);
                    }
                } else {
                    // An empty page on an existing list is taken as the end of data: the footer
                    // becomes the end placeholder, or a blank View if none was inflated.
                    View placeholderView = tabAdapter.placeholderView;
                    tabAdapter.setFooterView(placeholderView == null ? new View(tabAdapter.context) : placeholderView);
                }
                findViewById(R.id.tv_loading_view).setVisibility(View.GONE);
            }
        });
    }

    /**
     * The list starts with the loading footer; renderTasks later swaps it for placeholderView when
     * an empty page arrives.
     */
    public final void setupTaskAdapter(List<TaskEntity> dataList) {
        tabAdapter = new TaskAdapter(this, dataList, true);
        //加载更多时显示的试图
        int loadingLayout = R.layout.load_loading_layout;
        View loadMoreView = loadingLayout <= 0 ? null : LayoutInflater.from(tabAdapter.context).inflate(loadingLayout, null);
        tabAdapter.loadMoreView = loadMoreView;
        tabAdapter.setFooterView(loadMoreView);
        //没有更多内容时的占位图
        int endLayout = R.layout.load_end_layout;
        tabAdapter.placeholderView = endLayout > 0 ? LayoutInflater.from(tabAdapter.context).inflate(endLayout, null) : null;

        tabAdapter.loadMoreListener = new LoadMoreListener() {
            @Override
            public void onLoadMore(LoadMoreAdapter adapter) {
                // 请求当前分类的下一页
                loadType = "more";
                // The page request is only sent here; its tasks come back through onTasksLoaded
                // and are appended by renderTasks because tabAdapter is still set.
                providerManager.loadMore(json, NewsConfig.transJson(cid, loadType));
            }
        };
        tabAdapter.itemClickCallback = new ItemClickCallback() {
            @Override
            public void onItemClick(BaseViewHolder2 holder, Object data, int groupPosition, int indexPosition) {
                TaskEntity taskEntity = (TaskEntity) data;
                // With no active network only a toast is shown and no page opens.
                if (!AdUtils.isNetworkActive(NewsListActivity.this)) {
                    Toast.makeText(NewsListActivity.this, "您当前网络异常，会导致后续任务无效，请在网络良好的情况下进行任务", Toast.LENGTH_LONG).show();
                } else if (newsConfig != null) {
                    Log.d("TASK", ColorListUtils.newBuilder("onItemClick type = ").append(taskEntity.type).append(" positionn = ").append(groupPosition).toString());
                    // Advert rows open nothing from here; other tasks open the detail page, and
                    // the last argument is true when detailBackActive is empty.
                    if (!taskEntity.type.equals("advert")) {
                        //进入任务详情页
                        NewsAdWebViewActivity.launch(NewsListActivity.this,
                                taskEntity.url, taskEntity.cid
                                , taskEntity.aid
                                , newsConfig.taskTitle, TextUtils.isEmpty(taskEntity.detailBackActive));
                    }
                }
            }
        };
        recyclerView.clearOnScrollListeners(); // the replaced adapter's load-more listener goes with it
        recyclerView.setAdapter(tabAdapter);
    }

    public final void initRecyclerViews() {
        // The task list scrolls vertically.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        moreRecyclerView = findViewById(R.id.more_recyclerview);
        // The "more" panel shows the tabs in a four-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        moreRecyclerView.setLayoutManager(gridLayoutManager);
    }

    public final void initViews() {

        // Consumes every touch on this view so it does not reach the views behind it.
        findViewById(R.id.tv_content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //消费所有触摸事件
                return true;
            }
        });
        tabScrollView = (CenterShowHorizontalScrollView) findViewById(R.id.scrollView);
        // Clears any tab views left in the strip before setupTabs adds new ones.
        tabScrollView.getLinear().removeAllViews();

        findViewById(R.id.iv_hh_news_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.hh_lv_more_view).setVisibility(View.VISIBLE);
            }
        });
        titleView = findViewById(R.id.tv_title);
        WebView webView = findViewById(R.id.web_view);
        json = getIntent().getStringExtra("json");
        // cid was already set from the config in onCreate, so the provider starts with that
        // category.
        providerManager = new NewsProviderManager(this, webView, this, json, cid);

        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Hands the latest config back to the caller under CONFIG, with an empty sourceType.
        Intent intent = new Intent();
        intent.putExtra(CONFIG, json);
        intent.putExtra("sourceType", "");
        setResult(DETAIL_BACK, intent);
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_list_view);
        json = getIntent().getStringExtra("json");
        // An unparseable launch config closes the activity before any view or provider is set up.
        newsConfig = NewsConfig.transEntity(json);
        if (newsConfig == null) {
            finish();
            return;
        }
        // cid must be set before initViews, which passes it to the provider.
        cid = newsConfig.cid;
        initRecyclerViews();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Destroys the provider's WebView before the activity goes away.
        WebView webView = findViewById(R.id.web_view);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    public static void launch(Activity context, String json) {
        Intent intent = new Intent(context, NewsListActivity.class);
        intent.putExtra("json", json);
        context.startActivityForResult(intent, DETAIL_BACK);
    }

    /**
     * Asks the CSJ SDK for express feed ads and falls back to the next source if the config lacks
     * CSJ settings or the load fails or returns nothing.
     */
    public final void loadCsjAd(final List<TaskEntity> data, final int loadCount, final AdConfig adConfig, final List<String> otherList) {
        if (adConfig == null || adConfig.cjs == null || adConfig.cjs.configFlow == null) {
            loadAdChain(data, loadCount, adConfig, otherList);
            return;
        }

        String slotId = adConfig.cjs.configFlow.advertId;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // Screen width converted to dp and rounded. Example: 1080 px at density 3 gives 360.5,
        // truncated to 360.
        float expandWidth = (dm.widthPixels / getResources().getDisplayMetrics().density + 0.5f);
        int integerWidth = (int) expandWidth;
        //创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotId)
                .setSupportDeepLink(true)
                .setAdCount(Math.min(loadCount, 3)) //最多请求3条广告
                .setExpressViewAcceptedSize(integerWidth, 0)//期望模板广告view的size,单位dp
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result goes to the next source; from here on any loaded ads are handled
                // by CSJ alone.
                if (ads == null || ads.size() <= 0) {
                    loadAdChain(data, loadCount, adConfig, otherList);
                    return;
                }
                // Reset before any render starts, since the counter is shared by every ad in this
                // batch.
                adLoadCount = 0;
                for (final TTNativeExpressAd ad : ads) {
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {

                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            // A failed render still counts, so the page renders once every ad has
                            // reported even if some failed; if all fail, the page renders without
                            // CSJ ads.
                            adLoadCount++;
                            if (adLoadCount >= ads.size()) {
                                renderTasks(data);
                            }
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {

                            final AdItemLayout itemLayout = new AdItemLayout(NewsListActivity.this);
                            itemLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                            itemLayout.addView(ad.getExpressAdView());
                            adViews.add(itemLayout);
                            // Example: 3 ads with 2 successes and 1 failure render the page on the
                            // third callback with 2 views in adViews.
                            adLoadCount++;

                            if (adLoadCount >= ads.size()) {
                                renderTasks(data);
                            }

                            itemLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Clicks are forwarded to the row's item listener, which is
                                    // cast to AdClickTarget.
                                    if (itemLayout.getItemClickListener() != null) {
                                        ((AdClickTarget) itemLayout.getItemClickListener()).onAdClick(null, null,
                                                0);
                                    }
                                }
                            });
                        }
                    });
                    ad.render();
                }
            }

            @Override
            public void onError(int code, String message) {
                // A request error moves on to the next source in the order.
                loadAdChain(data, loadCount, adConfig, otherList);
                Log.d("RewardAd", "pxError code = " + code + "   message = " + message);
            }
        });
    }

    /**
     * Loads GDT unified native ads; a missing ad id, an empty result or a no-ad callback moves on
     * to the next source.
     */
    public final void loadGdtAd(final List<TaskEntity> data, final int loadCount, final AdConfig adConfig, final List<String> otherList) {
        if (adConfig == null || adConfig.gdt == null || adConfig.gdt.configFlow == null
                || TextUtils.isEmpty(adConfig.gdt.configFlow.advertId)) {
            loadAdChain(data, loadCount, adConfig, otherList);
            return;
        }
        String advertId = adConfig.gdt.configFlow.advertId;
        final NativeADUnifiedListener adListener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                if (list != null && list.size() > 0) {

                    // Every returned ad gets its own view; renderTasks then assigns them to advert
                    // tasks.
                    for (NativeUnifiedADData ad : list) {
                        AdMaterialBigView itemLayout = new AdMaterialBigView(NewsListActivity.this);
                        itemLayout.bindAd(ad);
                        adViews.add(itemLayout);
                    }
                    renderTasks(data);
                } else {
                    loadAdChain(data, loadCount, adConfig, otherList);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                loadAdChain(data, loadCount, adConfig, otherList);
            }
        };
        NativeUnifiedAD adManager = new NativeUnifiedAD(this, advertId,
                adListener);
        //设置视频的自动播放模式
        adManager.setVideoPlayPolicy(1);
        adManager.setVideoADContainerRender(1);
        // Requests loadCount ads, the number of advert tasks on the page.
        adManager.loadData(loadCount);
    }

    /**
     * Starts loadCount separate loads and renders the page once that many results, success or
     * failure, sit in adViews.
     */
    public final void loadPjAd(final List<TaskEntity> data, final int loadCount, final AdConfig adConfig, final List<String> otherList) {

        if (adConfig == null || adConfig.pj == null || adConfig.pj.configFlow == null
                || TextUtils.isEmpty(adConfig.pj.configFlow.advertId)) {
            loadAdChain(data, loadCount, adConfig, otherList);
            return;
        }
        // A page without advert tasks renders right away, since the size check below could never
        // match zero.
        if (loadCount <= 0) {
            renderTasks(data);
            return;
        }
        for (int i = 0; i < loadCount; i++) {
            FeedAdLoader feedAdLoader = new FeedAdLoader(NewsListActivity.this);
            // Each loader asks for loadCount ads but only the first returned item is used.
            feedAdLoader.load(adConfig.pj.configFlow.advertId, loadCount, new FeedAdListener() {
                @Override
                public void onFeedLoaded(List<AdData> list) {
                    if (list == null || list.size() <= 0 || list.get(0) == null) {
                        // A null placeholder keeps the count right, so the page still renders when
                        // some loads fail. Example: with loadCount 2, one success and one failure
                        // leave adViews as a view and a null, in arrival order, and render on the
                        // second callback.
                        adViews.add(null);
                        if (adViews.size() == loadCount) {
                            renderTasks(data);
                        }
                        return;
                    }

                    PjBigAdView itemLayout = new PjBigAdView(NewsListActivity.this);
                    itemLayout.bindData(list.get(0));
                    adViews.add(itemLayout);
                    if (adViews.size() == loadCount) {
                        renderTasks(data);
                    }
                }

                @Override
                public void onAdLoaded(AdErrorWrapper adErrorWrapper) {//loadError
                    // The error callback also adds a null so the count still reaches loadCount.
                    adViews.add(null);
                    if (adViews.size() == loadCount) {
                        renderTasks(data);
                    }
                }
            });
        }
    }

    /**
     * Loads Kuaishou native ads; any synchronous exception, such as an ad id that Long.parseLong
     * cannot read, moves on to the next source through the catch.
     */
    public final void loadKsAd(final List<TaskEntity> data, final int loadCount, final AdConfig adConfig, final List<String> otherList) {

        try {
            if (adConfig == null || adConfig.ks == null || adConfig.ks.configFlow == null) {
                loadAdChain(data, loadCount, adConfig, otherList);
                return;
            }
            KsScene scene = new KsScene.Builder(Long.parseLong(adConfig.ks.configFlow.advertId))
                    .adNum(1)
                    .build();
            // Overrides the builder's count of one so loadCount ads are requested.
            scene.setAdNum(loadCount);
            KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                @Override
                public void onError(int code, String msg) {
                    loadAdChain(data, loadCount, adConfig, otherList);
                    Log.d("RewardAd", "pxError code = " + code + "   message = " + msg);
                }

                @Override
                public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                    // An empty result goes to the next source; otherwise each ad is wrapped in a
                    // view and the page renders.
                    if (list == null || list.isEmpty()) {
                        loadAdChain(data, loadCount, adConfig, otherList);
                        return;
                    }

                    Log.d("RewardAd", ColorListUtils.newBuilder("pxError load ").append(list.size()).toString());
                    for (KsNativeAd ad : list) {
                        KsAdMaterialView itemLayout = new KsAdMaterialView(NewsListActivity.this);
                        itemLayout.bindAd(ad);
                        adViews.add(itemLayout);
                    }
                    renderTasks(data);
                }
            });
        } catch (Exception e) {
            loadAdChain(data, loadCount, adConfig, otherList);
        }
    }

}
