/*
 * Walks from the store page into the news task list and plays the list's hidden task page by hand.
 * It calls the task bridge on the hidden WebView, fetches the JSON the page's script would fetch
 * from the local store server, and reads the last evaluated script to learn what the app asked
 * for. Tests cover the tabs, paging until an empty page, the feed ad row and its fallback across
 * failing networks, the article detail, and the result handed back to the store.
 */
package com.sylavex.cooperativestorelib.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.sylavex.ad.AdItemLayout;
import com.sylavex.ad.AdMaterialBigView;
import com.sylavex.ad.KsAdMaterialView;
import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.NewsProviderManager;
import com.sylavex.cooperativestorelib.main.WebviewActivity;
import com.sylavex.cooperativestorelib.main.WebviewActivityTest;
import com.sylavex.cooperativestorelib.main.entity.TaskEntity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import app.ui.task.TaskAdapter;
import notes.server.NotesServer;
import store.server.StoreServer;

/** The store's task list: opened by the store page's task start, tabs, rows with a feed ad, pages, detail, back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsListActivityTest {

    WebviewActivity store;
    NewsListActivity list;
    /**
     * Page last fetched per category id: a start load sets it to 1 and each further load adds one,
     * so one cid goes 1, 2, 3.
     */
    final Map<String, Integer> pages = new HashMap<>();

    @After
    public void forget() throws Exception {
        // Stops both servers and resets app state after each test.
        StoreServer.stop();
        NotesServer.stop();
        AppState.reset();
    }

    @Test
    public void theTaskStartOpensTheListWithTabsAndRowsOneWithAFeedAd() throws Exception {
        openList();
        assertEquals("看资讯赚金币", list.titleView.getText().toString());
        // Six categories give six tabs, both in the scroll strip and in its adapter, with the
        // first selected.
        assertEquals(6, list.tabScrollView.getLinear().getChildCount());
        assertEquals(6, list.tabListAdapter.getItemCount());
        assertTrue(list.tabs.get(0).isSelected);
        TaskAdapter rows = list.tabAdapter;
        // The first page holds 15 rows, and the third row, index 2, carries a shown
        // KsAdMaterialView feed ad.
        assertEquals(15, rows.items.size());
        assertTrue(rows.items.get(2).adView instanceof KsAdMaterialView);
        assertTrue(rows.items.get(2).adView.isShown());
        assertEquals("推荐资讯 第1页第1条", rows.items.get(0).title);
        ((KsAdMaterialView) rows.items.get(2).adView).container.performClick(); // an ad tap is the ad's: no detail
        // Every started activity is drained, and none may be the detail activity.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(list, NewsAdWebViewActivity.class), next.getComponent());
        }
        StartProgram.shot(list, "news-list");
        // The more button shows the grid of all categories.
        list.findViewById(R.id.iv_hh_news_more).performClick();
        StartProgram.idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.hh_lv_more_view).getVisibility());
        StartProgram.shot(list, "news-list-more");
    }

    @Test
    public void aTabTapReloadsTheListOfItsCategory() throws Exception {
        openList();
        list.tabViews.get(3).performClick();
        // The tap shows the loading view until the hidden page's answer arrives.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_loading_view).getVisibility());
        // page answers the list request the tab tap sent, with page 1 of that tab's category.
        page(hiddenPage(list));
        assertEquals(15, list.tabAdapter.items.size());
        assertEquals("体育资讯 第1页第1条", list.tabAdapter.items.get(0).title);
        assertTrue(list.tabs.get(3).isSelected);
        assertEquals(View.GONE, list.findViewById(R.id.tv_loading_view).getVisibility());
        list.findViewById(R.id.iv_hh_news_more).performClick(); // the "more" grid's tabs reload too
        StartProgram.idle();
        ((RecyclerView) list.findViewById(R.id.more_recyclerview)).findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(View.GONE, list.findViewById(R.id.hh_lv_more_view).getVisibility());
        page(hiddenPage(list));
        assertEquals("财经资讯 第1页第1条", list.tabAdapter.items.get(0).title);
        assertTrue(list.tabs.get(5).isSelected);
        ShadowLog.clear();
        scrollToEnd((RecyclerView) list.findViewById(R.id.recyclerview)); // one request, not one per list shown before
        // Each list request logs a TASK line starting with loadMore, so counting those lines
        // counts requests.
        assertEquals(1, ShadowLog.getLogsForTag("TASK").stream().filter(log -> log.msg.startsWith("loadMore")).count());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilAnEmptyOne() throws Exception {
        openList();
        RecyclerView recycler = list.findViewById(R.id.recyclerview);
        scrollToEnd(recycler);
        // The scroll sent a load-more request, answered here with page 2, whose rows follow the
        // first 15.
        page(hiddenPage(list));
        assertEquals(30, list.tabAdapter.items.size());
        assertEquals("推荐资讯 第2页第1条", list.tabAdapter.items.get(15).title);
        scrollToEnd(recycler);
        page(hiddenPage(list)); // page 3 is empty: the list ends
        assertEquals(30, list.tabAdapter.items.size());
        // The footer then holds the placeholder view that marks the end.
        assertEquals(list.tabAdapter.placeholderView, list.tabAdapter.footerContainer.getChildAt(0));
    }

    @Test
    public void aTaskTapOpensTheDetailWhichReportsTheTaskComplete() throws Exception {
        openList();
        TaskEntity task = list.tabAdapter.items.get(0);
        ((RecyclerView) list.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the first row opens the detail activity, whose article view loads the row's url.
        Activity detail = StartProgram.followTo(list, NewsAdWebViewActivity.class.getName());
        WebView article = detail.findViewById(R.id.web_view);
        assertEquals(task.url, shadowOf(article).getLastLoadedUrl());
        // Both the article and the hidden task page are reported loaded; the task page then asks
        // for the article's detail.
        loaded(article);
        WebView taskPage = detail.findViewById(R.id.task_web_view);
        loaded(taskPage);
        page(taskPage); // clientCallTaskNewsDetail -> flsTaskNewsDetail
        // The app reports completion with the task's aid and success.
        JSONArray done = call(taskPage, "clientBackTaskComplete");
        assertEquals(task.aid, new JSONObject(done.getString(0)).getString("aid"));
        assertEquals("success", done.getString(1));
    }

    @Test
    public void backReturns10000WithTheConfigToTheStorePage() throws Exception {
        openList();
        list.findViewById(R.id.tv_back).performClick();
        assertTrue(list.isFinishing());
        // Back finishes the list with DETAIL_BACK and hands back the config, whose taskTitle is
        // the list's title.
        assertEquals(NewsListActivity.DETAIL_BACK, shadowOf(list).getResultCode());
        String config = shadowOf(list).getResultIntent().getStringExtra("config");
        assertEquals("看资讯赚金币", new JSONObject(config).getString("taskTitle"));
        // The result is given to the store by hand with DETAIL_BACK as request code, and the store
        // answers its page with clientCallWebviewBackClose.
        store.onActivityResult(NewsListActivity.DETAIL_BACK, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(shadowOf((WebView) store.findViewById(R.id.web_view)).getLastLoadedUrl()
                .startsWith("javascript:clientCallWebviewBackClose("));
    }

    @Test
    public void aConfigThatIsNoJsonClosesTheList() throws Exception {
        openStore();
        WebviewActivityTest.bridge(store).clientCallTaskStartVersionTwo("no config", "[]");
        list = (NewsListActivity) StartProgram.followTo(store, NewsListActivity.class.getName());
        // A config that is not JSON finishes the list before its provider manager is built.
        assertTrue(list.isFinishing());
        assertNull(list.providerManager);
    }

    @Test
    public void aFailingNetworkHandsTheAdvertRowToTheNextInTheSortUntilNoneIsLeft() throws Exception {
        // ks fails before the list opens, so the first advert row falls to gdt.
        adnet.AdNetworks.fail("ks");
        openList();
        assertTrue(list.tabAdapter.items.get(2).adView instanceof AdMaterialBigView); // gdt
        // Failures add up: with ks and gdt failing, another tab's load falls to csj, shown as a
        // plain AdItemLayout.
        adnet.AdNetworks.fail("gdt");
        list.tabViews.get(1).performClick();
        page(hiddenPage(list));
        AdItemLayout csj = list.tabAdapter.items.get(2).adView;
        assertEquals(AdItemLayout.class, csj.getClass());
        assertTrue(csj.isShown());
        adnet.AdNetworks.fail("csj");
        list.tabViews.get(2).performClick();
        page(hiddenPage(list));
        // With ks, gdt and csj all failing, the list still has 15 rows and row 2 has no ad view.
        assertEquals(15, list.tabAdapter.items.size());
        assertNull(list.tabAdapter.items.get(2).adView);
    }

    // ------------------------------------------------------------------ the user's way there

    void openStore() throws Exception {
        store = WebviewActivityTest.openStore();
    }

    /** The store page's task button (clientCallTaskStartVersionTwo with the stand-in's task config), then the hidden page. */
    void openList() throws Exception {
        openStore();
        // The task config comes from the store server, as the store page would pass it.
        WebviewActivityTest.bridge(store).clientCallTaskStartVersionTwo(get("advert/task/config"), "[]");
        list = (NewsListActivity) StartProgram.followTo(store, NewsListActivity.class.getName());
        WebView hidden = hiddenPage(list);
        // The hidden page starts on the server's task transition address.
        assertEquals(StoreServer.running().baseUrl() + "/advert/task/con/transition", shadowOf(hidden).getLastLoadedUrl());
        loaded(hidden);
        // Once that page has loaded, the app asks it for the categories through a javascript: URL.
        // The answer is given by hand, and page then answers the first list request.
        assertEquals("javascript:clientCallTaskNewsCates()", shadowOf(hidden).getLastLoadedUrl());
        bridge(hidden).flsTaskNewsCates("{}", get("advert/task/news/cates"));
        page(hidden);
    }

    static NewsProviderManager.TaskBridge bridge(WebView page) {
        // Task pages register a TaskBridge under the same flsBridge name the store uses.
        return (NewsProviderManager.TaskBridge) shadowOf(page).getJavascriptInterface("flsBridge");
    }

    /** The page the view was given has loaded (Robolectric's WebView loads nothing). */
    static void loaded(WebView view) {
        // Fires onPageFinished for whatever URL was last loaded, so the activity reacts as if that
        // page had finished loading.
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
    }

    static WebView hiddenPage(Activity list) {
        return list.findViewById(R.id.web_view);
    }

    /**
     * What the hidden task page does with the app's last call (its script doesn't run under Robolectric):
     * fetches from the stand-in as the page's script does and answers through flsBridge. A call is answered once.
     */
    void page(WebView page) throws Exception {
        String js = shadowOf(page).getLastEvaluatedJavascript();
        // A list request carries the app's config as its first argument and a client object with
        // cid and loadType as its second.
        if (js.startsWith("clientBackTaskConMoreVersionTwo(")) {
            JSONArray args = call(page, "clientBackTaskConMoreVersionTwo");
            JSONObject client = new JSONObject(args.getString(1));
            String cid = client.getString("cid");
            pages.put(cid, "start".equals(client.getString("loadType")) ? 1 : pages.get(cid) + 1);
            // Overwriting the last evaluated script marks this call answered, so a later page or
            // call does not match it again.
            page.evaluateJavascript("// answered", null);
            // The first argument goes back unchanged, together with the server's list page for
            // this cid and page number.
            bridge(page).clientCallTaskStartVersionTwo(args.getString(0),
                    get("advert/task/news/list?cid=" + cid + "&page=" + pages.get(cid)));
        } else {
            // Any other script must be a detail request; call asserts that, and its cid and aid
            // pick the detail.
            JSONObject data = new JSONObject(call(page, "clientCallTaskNewsDetail").getString(0));
            page.evaluateJavascript("// answered", null);
            bridge(page).flsTaskNewsDetail(get("advert/task/news/detail?cid=" + data.getString("cid") + "&aid=" + data.getString("aid")));
        }
        // Idling lets the app act on the answer before the test checks the result.
        StartProgram.idle();
    }

    /** The arguments of the app's last script call to the page, which must be the named function. */
    static JSONArray call(WebView page, String function) throws Exception {
        String js = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith(function + "("));
        // The text between the function's opening parenthesis and the last closing one becomes a
        // JSON array: for f('x',1) that is ['x',1], since org.json reads single-quoted strings.
        return new JSONArray("[" + js.substring(function.length() + 1, js.lastIndexOf(')')) + "]");
    }

    static String get(String path) throws Exception {
        try (InputStream in = new URL(StoreServer.running().baseUrl() + "/" + path).openStream()) {
            // The \A delimiter makes the first token the whole body, so the response is read as
            // one string.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    static void scrollToEnd(RecyclerView recycler) throws Exception {
        // Scrolls to the last row, then idles so the scroll and any load it sets off run.
        recycler.smoothScrollToPosition(recycler.getAdapter().getItemCount() - 1);
        StartProgram.idle();
    }
}
