package com.jalbedor.sm_fl.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.jalbedor.sm_fl.event.MessageEvent;
import com.jalbedor.sm_fl.helper.RewardVideoManager;
import com.jalbedor.sm_fl.webjs.AndroidJsBridge;
import com.just.agentweb.AgentWeb;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The coin-reading home: the coin H5 page (extra "url") with its bridge AndroidJsBridge as "android", and an
 * overlay over the page that the page hides (hideAd). A reward video earned from the page's watchAd is handed
 * back to the page when the video's screen has closed (onResume). Finishes on the "finishMain" event, which the
 * bridges post when they open a game (H5Activity).
 */
public class HomaMainActivity extends AppCompatActivity {

    private AgentWeb agentWeb;
    private FrameLayout root;
    private FrameLayout overlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay = new FrameLayout(this);
        root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        agentWeb = new AgentWeb(webView);
        webView.addJavascriptInterface(new AndroidJsBridge(agentWeb, this), "android");
        EventBus.getDefault().register(this);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        // A game's getMoney: the page is told how many coins to cash out, once a loading page has
        // loaded.
        if (getIntent().hasExtra("getMoney")) {
            final String count = getIntent().getStringExtra("count");
            if (TextUtils.isEmpty(url)) {
                agentWeb.getJsAccessEntrace().quickCallJs("getMoney", count);
            } else {
                webView.setWebViewClient(new WebViewClient() {
                    private boolean sent;

                    @Override
                    public void onPageFinished(WebView view, String pageUrl) {
                        super.onPageFinished(view, pageUrl);
                        if (!sent) {
                            sent = true;
                            agentWeb.getJsAccessEntrace().quickCallJs("getMoney", count);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (RewardVideoManager.rewardEarned) {
            RewardVideoManager.rewardEarned = false;
            agentWeb.getJsAccessEntrace().quickCallJs("watchAdCallBack",
                    String.valueOf(RewardVideoManager.rewardType), RewardVideoManager.rewardKey);
        }
    }

    /** Hides the overlay over the page (the page's hideAd). */
    public void removeOverlay() {
        if (overlay.getParent() != null) {
            root.removeView(overlay);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("finishMain".equals(event.getMessage())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
