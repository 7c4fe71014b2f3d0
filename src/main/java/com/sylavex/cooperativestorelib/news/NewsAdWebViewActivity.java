/*
 * Opens an article from intent extras and, alongside it, creates a NewsProviderManager on a second
 * WebView with the same cid and aid, passing itself as the callback. Two flags record that the
 * article has loaded and that the config has arrived. Whichever comes second makes completeIfReady
 * report "success" to the manager. The activity ignores the tab and task callbacks and tears down
 * both WebViews when it is destroyed.
 */
package com.sylavex.cooperativestorelib.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.NewsProviderManager;
import com.sylavex.cooperativestorelib.main.entity.NewsConfig;
import com.sylavex.cooperativestorelib.main.entity.NewsTabEntity;
import com.sylavex.cooperativestorelib.main.entity.TaskEntity;

import java.util.List;

import app.news.callback.NewsCallback;

/**
 * News detail reader of the task list. The article is shown in a WebView; a hidden WebView runs
 * the task page (NewsProviderManager), which is told the task is done once the article has loaded
 * and the task page has sent its config.
 */
public class NewsAdWebViewActivity extends Activity implements NewsCallback {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_CID = "cid";
    public static final String EXTRA_AID = "aid";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_BACK_ACTIVE_EMPTY = "detailBackActiveEmpty";

    public NewsProviderManager providerManager;
    public WebView webView;
    public boolean pageLoaded;
    public boolean configLoaded;

    /**
     * Callers start this from a plain Activity; all five values travel as extras under the keys
     * above.
     */
    public static void launch(Activity activity, String url, String cid, String aid, String title, boolean detailBackActiveEmpty) {
        Intent intent = new Intent(activity, NewsAdWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_CID, cid);
        intent.putExtra(EXTRA_AID, aid);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_BACK_ACTIVE_EMPTY, detailBackActiveEmpty);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra(EXTRA_TITLE));
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is set before loadUrl so that the first page finish is not missed.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageLoaded = true;
                completeIfReady();
            }
        });
        webView.loadUrl(intent.getStringExtra(EXTRA_URL));

        WebView taskWebView = findViewById(R.id.task_web_view);
        taskWebView.getSettings().setJavaScriptEnabled(true);
        // Either flag may be set first, which is why completion is checked from both callbacks.
        providerManager = new NewsProviderManager(this, taskWebView,
                intent.getStringExtra(EXTRA_CID), intent.getStringExtra(EXTRA_AID), this);
    }

    private void completeIfReady() {
        // Both flags stay true once set, so a later page finish, such as after going back inside
        // the article, calls taskComplete again.
        if (pageLoaded && configLoaded) {
            providerManager.taskComplete("success");
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the article's own history first and closes the screen only when there
        // is none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    /**
     * This screen needs only the config callback; tab and task results are not used here.
     */
    @Override
    public void onTabsLoaded(List<NewsTabEntity> tabs) {
    }

    @Override
    public void onTasksLoaded(String cid, List<TaskEntity> tasks) {
    }

    @Override
    public void onConfigLoaded(NewsConfig config) {
        configLoaded = true;
        completeIfReady();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        // The hidden task WebView is looked up again because no field holds it; both views are
        // destroyed before super.onDestroy.
        WebView taskWebView = findViewById(R.id.task_web_view);
        if (taskWebView != null) {
            taskWebView.destroy();
        }
        super.onDestroy();
    }
}
