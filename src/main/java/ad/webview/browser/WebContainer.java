/*
 * Builds and runs an in-app browser page. The constructor inflates the layout and wires the
 * WebView with its clients, settings, scroll callback and download listener. handleIntent then
 * reads a JSON extra and loads either a URL or inline HTML. The host forwards lifecycle calls:
 * onResume and onPause pass through to the WebView, and onResume first closes any fullscreen view.
 * onBackPressed leaves fullscreen or goes back in history before giving the press to the host.
 * onDestroy destroys the WebView and drops the activity and helper references, so later calls have
 * no effect.
 */
package ad.webview.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import ad.loader.AdContainer;

import com.dallara.ad.clear.view.PxWebView;
import com.dallara.ad.sd.download.DownloadService;
import com.dallara.ad.sd.dl.model.DownloadInfo2;
import com.sylavex.cooperativestorelib.R;

import org.json.JSONException;
import org.json.JSONObject;

public class WebContainer implements AdContainer {

    /**
     * Inflated only once. Once it is set, later initViews calls return right after the helper
     * check.
     */
    public ViewGroup rootView;

    /**
     * Looked up with the same id as titleBar, so both fields refer to one view.
     */
    public ViewGroup titleContainer;

    public ViewGroup fullscreenContainer;

    public ViewGroup titleBar;

    public PxWebView webView;

    public BrowserWebViewClient webClient;

    public VideoChromeClient chromeClient;

    public RelativeLayout backButton;

    public Activity activity;

    /**
     * Given the WebView in initViews. onBackPressed goes back in history through its webView.
     */
    public AddressBar webHelper;

    /**
     * url and tag are set from the intent's JSON. A tag of "htmldata" means url holds HTML markup,
     * not an address.
     */
    public String url;

    public String tag;

    @Override
    public void handleIntent(Intent intent) {
        // A missing intent or extra leaves the current page as it is.
        if (intent == null) {
            return;
        }

        String params = intent.getStringExtra("json");
        if (params == null) {
            return;
        }

        // Malformed JSON is ignored and leaves url and tag as they were, so an earlier non-empty
        // url is loaded again.
        try {
            JSONObject jsonObject = new JSONObject(params);
            url = jsonObject.optString("url", "");
            tag = jsonObject.optString("tag", "");
        } catch (JSONException ignored) {

        }
        if (webView != null && !TextUtils.isEmpty(url)) {
            // For example, {"url":"<p>hi</p>","tag":"htmldata"} renders that markup with a null
            // base URL. Any other tag goes to loadUrl.
            if ("htmldata".equals(tag)) {
                webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
            } else {
                webView.loadUrl(url);
            }
        }
    }

    public void initViews() {

        // The helper is created before the rootView guard, so a repeated call can still supply it
        // but never inflates again.
        if (webHelper == null) {
            webHelper = new AddressBar(activity);
        }
        if (rootView != null) {
            return;
        }
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.o_h5_normal, null);

        backButton = (RelativeLayout) rootView.findViewById(R.id.web_back);
        // The back button finishes the host activity outright. It does not walk the page history.
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        webView = (PxWebView) rootView.findViewById(R.id.web);
        titleBar = (ViewGroup) rootView.findViewById(R.id.web_title_container);
        titleContainer = (ViewGroup) rootView.findViewById(R.id.web_title_container);
        fullscreenContainer = (ViewGroup) rootView.findViewById(R.id.fullscreen_container);

        try {
            // Wiring happens only when all five of these exist. An exception while wiring is
            // printed, and the title bar steps below still run.
            if (webView != null && webHelper != null && activity != null && titleContainer != null && fullscreenContainer != null) {
                // ============加载地址输入栏==========================
                if (webHelper != null) {
                    webHelper.webView = webView;
                    webView.setOnTouchListener(new AddressBarTouchListener(webHelper));
                }

                // Both clients share webHelper, so page and title events update the same address
                // bar.
                webClient = new BrowserWebViewClient(activity, webHelper);
                chromeClient = new VideoChromeClient(activity, webHelper, titleContainer, fullscreenContainer, webView);
                webView.setWebViewClient(webClient);
                webView.setWebChromeClient(chromeClient);
                webView.requestFocusFromTouch();

                // configureSettings returns at once on a null WebView, but here the WebView is
                // already checked.
                configureSettings();

                webView.setOnScrollChangedCallback(new WebScrollListener(this));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // Every download the page starts is handed to downloadListener.
                    webView.setDownloadListener(downloadListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The address bar view goes into the title bar, which is then hidden, so the bar stays
        // invisible until titleBar is shown.
        if (webHelper != null) {
            titleBar.addView(webHelper.rootView);
        }
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (webView != null) {

                // The WebView is removed from its parent before it is stopped and destroyed.
                // WebView.destroy expects a view that is no longer in the view hierarchy.
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.setOnScrollChangedCallback(null);

                webView.destroy();
                // These are nulled only when a WebView existed. Every other method checks them for
                // null, so after this handleIntent and onPause do nothing and onBackPressed
                // returns false.
                webView = null;
                activity = null;
                chromeClient = null;
                webHelper = null;
                webClient = null;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        if (chromeClient != null) {
            // A fullscreen custom view still open from before the pause is closed on resume.
            if (chromeClient.inFullscreen) {
                chromeClient.onHideCustomView();
            }
        }
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the press was consumed, first by closing fullscreen and then by going
        // back one page. False lets the host handle it, and it returns false at once when there is
        // no chrome client.
        boolean handled = false;
        if (chromeClient != null) {
            boolean inFullscreen = chromeClient.inFullscreen;
            if (inFullscreen) {
                chromeClient.onHideCustomView();
            }
            handled = inFullscreen;
        } else {
            return false;
        }

        if (!handled) {
            if (webHelper != null) {
                if (webHelper.webView.canGoBack()) {
                    webHelper.webView.goBack();
                    handled = true;
                } else {
                    handled = false;
                }
            } else {
                handled = false;
            }
        } else {
            return true;
        }
        return handled;
    }

    /**
     * activity must be set before initViews, which inflates with it. A subclass's initViews
     * override also runs here, before that subclass's field initializers.
     */
    public WebContainer(final Activity activity) {
        this.activity = activity;
        initViews();
    }

    private void configureSettings() {
        if (webView == null) {
            return;
        }
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setUseWideViewPort(true); // 使用手机缺省的视窗大小(有些页面只有图片而已,所以要加上一个view,否则显示很小.)
        mWebSettings.setBuiltInZoomControls(true); // 缩放按钮
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING); // 文字自动适应屏幕大小
        }
        // JavaScript is enabled for page scripts and for any interface a subclass adds.
        mWebSettings.setJavaScriptEnabled(true);
        // 设置WebView可以使用localStorage
        mWebSettings.setDomStorageEnabled(true);

        // 启用数据库
        mWebSettings.setDatabaseEnabled(true);
        // Form data and passwords are not saved, and geolocation is off.
        mWebSettings.setSaveFormData(false);
        mWebSettings.setSavePassword(false);

        mWebSettings.setGeolocationEnabled(false);

        mWebSettings.setLoadWithOverviewMode(false);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        // Every load bypasses the HTTP cache.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setBlockNetworkImage(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebSettings.setMediaPlaybackRequiresUserGesture(false); // 视频播放无需用户交互
        }
        // Pages loaded from file URLs may not read other files or other origins, though file
        // access itself stays allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            mWebSettings.setAllowFileAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebSettings.setLoadsImagesAutomatically(true); // 加载图片
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // From API 21, mixed HTTP content on HTTPS pages is handled in compatibility mode.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebSettings.setLightTouchEnabled(false);
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR); // 缩放参数

    }

    /**
     * 下载监听
     */
    public DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            // An empty URL is ignored. Any other URL becomes a download with a fixed title, and
            // the user agent, disposition, MIME type and length go unused.
            if (!TextUtils.isEmpty(url)) {
                // activity is read when the download starts, and it is null after onDestroy.
                Activity act = activity;
                try {
                    DownloadInfo2.Builder builder = new DownloadInfo2.Builder();
                    builder.uri(url);
                    builder.info.title = "精彩内容";
                    DownloadService.startDownload(act, builder.build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

}
