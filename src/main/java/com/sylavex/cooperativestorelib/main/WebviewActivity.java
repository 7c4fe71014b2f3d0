/*
 * Shows a web page in a WebView and registers a JsBridge object under the name "flsBridge", which
 * lets page scripts close or navigate the screen, start reward-video and popup ad flows, read and
 * write the clipboard, download files and open a task list. Native code answers the page by
 * loading "javascript:" URLs that call a page function only if it is defined, with string
 * arguments escaped by jsQuote. onPageStarted records pageUrl, and isStorePage compares it with
 * StoreConfig.url() to gate four bridge methods. canInsertJs, using the current URL and the
 * pageError flag, decides whether back and close go through page scripts or straight to the
 * WebView. Bridge methods run off the main thread, so they post UI work to the main looper, and
 * downloads run on their own thread in DownLoadRunnable.
 */
package com.sylavex.cooperativestorelib.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.ad.loader.StayDialog;
import app.ad.loader.ProgressDialog;

import com.dallara.ad.sd.download.AdUtils;
import com.sylavex.ad.NewsDoneDialog;
import com.sylavex.adrender.DownloadErrorRunnable;
import com.sylavex.adrender.DownloadProgressRunnable;
import com.sylavex.adrender.DownloadState;
import com.sylavex.adrender.InstallApkRunnable;
import com.sylavex.adrender.MediaScanRunnable;
import com.sylavex.adrender.RewardVideoLoader;
import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.entity.FLSStayConfig;
import com.sylavex.cooperativestorelib.main.interfaces.IRewardVideoListener;
import com.sylavex.cooperativestorelib.main.interfaces.LoadMaterialError;
import com.sylavex.cooperativestorelib.main.interfaces.MediationAdListener;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoError;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoResult;
import com.sylavex.cooperativestorelib.news.NewsListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebviewActivity extends Activity {
    public WebView webView;
    public ProgressBar progressBar;
    public TextView title;
    /**
     * Created on the first flsMoneyPopButtonFree call and reused by later ones; flsShowRewardAd
     * hides its content while a video plays, and the reward callbacks or the delayed check in
     * onResume show it again.
     */
    public NewsDoneDialog doneDialog;


    /**
     * Set in onPause when transient focus is requested and cleared in onResume after that focus is
     * abandoned, so a non-null value means this activity still holds the request.
     */
    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener listener;
    /**
     * True from the end of onPause until the start of onResume; the delayed runnable in onResume
     * reads it so that a screen paused again within the delay is left untouched.
     */
    public boolean isOnPause;
    /**
     * Set by either onReceivedError overload or by a title containing "404", and cleared each time
     * shouldOverrideUrlLoading runs; while it is true canInsertJs returns false, so back and close
     * skip the page scripts.
     */
    public boolean pageError = false;
    /** The page on screen, as its load started. */
    volatile String pageUrl;

    /**
     * Puts "url" and "title" in the extras that onCreate reads; it uses startActivity, so the
     * caller gets no result from this screen.
     */
    public static void launch(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void onResume() {
        // Cleared before the delayed runnable below is scheduled, so that runnable sees the
        // resumed state unless onPause runs again first.
        isOnPause = false;
        // Gives up the transient focus taken in onPause and nulls the manager, so the next onPause
        // requests it again.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        super.onResume();
        // Five seconds after resuming, if the popup dialog is still showing with its content
        // hidden (flsShowRewardAd leaves it that way during a video) and the screen was not paused
        // again, its content and close button are shown. For example, a video that returns to this
        // screen without calling back leaves the popup hidden for at most 5 seconds.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (doneDialog!=null&&doneDialog.isShowing()) {
                    // contentShow is true when the content layout is not visible, meaning it still
                    // needs to be shown.
                    boolean contentShow = doneDialog.contentLayout.getVisibility() != View.VISIBLE ;
                    if (contentShow&&!isOnPause){
                        doneDialog.showContent();
                        doneDialog.findViewById(R.id.hh_iv_close).setVisibility(View.VISIBLE);
                    }
                }
            }
        }, 5000L);

    }

    @Override
    public void onPause() {
        // Asks for transient music focus each time the screen is paused; the listener ignores
        // every focus change, and onResume abandons the request.
        audioManager = (AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);
        listener = new AudioManager.OnAudioFocusChangeListener() {
            public void onAudioFocusChange(int focusChange) {
            }
        };
        audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        super.onPause();
        isOnPause = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress);
        title = findViewById(R.id.tv_title);
        // The bar works in percent, matching the 0 to 100 values that onProgressChanged passes on.
        progressBar.setMax(100);
        // Without a title extra, the header is filled from the page title in onPageFinished
        // instead.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title.setText(getIntent().getStringExtra("title"));
        }
        // The clients and the bridge are installed before the first loadUrl, so the first page
        // already sees window.flsBridge and its navigation passes through
        // shouldOverrideUrlLoading.
        initWebView();
        initFindId();
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before super.onDestroy, while the activity still holds it.
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10000 is the code this activity's own popup sets, with "config" and
        // "sourceType" extras; when it arrives, the page's clientCallWebviewBackClose gets the raw
        // config text and a JSON object. For example, sourceType "continue" gives the second
        // argument '{"sourceType":"continue"}'.
        if (resultCode == 10000 && webView != null) {
            JSONObject object = new JSONObject();
            try {
                // If the extra is missing, org.json's put with a null value removes the key, so
                // the page receives '{}'.
                object.put("sourceType", data.getStringExtra("sourceType"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            webView.loadUrl("javascript:clientCallWebviewBackClose(" + jsQuote(data.getStringExtra("config")) + "," + jsQuote(object.toString()) + ")");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permission helpers use request code 1024, and the method returns quietly only when
        // that request came back fully granted. An empty result array also counts as granted. Any
        // other case shows a toast, opens this app's details page in system settings and finishes
        // the screen.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            return;
        }
        // 如果用户没有授权，那么应该说明意图，引导用户去设置里面授权。
        Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // It starts from the application context, which is why the intent carries
        // FLAG_ACTIVITY_NEW_TASK.
        FLSManager.getInstance().application.startActivity(intent);
        finish();
    }

    public boolean hasFilePermission() {
        // Only write access is checked here, while checkAndRequestFilePermission also asks for
        // read access; ContextCompat makes the check work below API 23 too.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks only for the storage permissions not yet granted, all in one request under code 1024.
     * Below Android M nothing is requested, because permissions are granted at install there.
     */
    private void checkAndRequestFilePermission() {
        List<String> needRequestPermissonList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissonList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissonList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (needRequestPermissonList.size() != 0) {
                String[] strings = new String[needRequestPermissonList.size()];
                needRequestPermissonList.toArray(strings);
                requestPermissions(strings, 1024);
            }
        }
    }

    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            // -1 is PackageManager.PERMISSION_DENIED, so a single denial fails the whole request.
            if (grantResult == -1) {
                return false;
            }
        }
        return true;
    }

    private void checkAndRequestPermission() {
        List<String> needRequestPermissonList = new ArrayList<>();
        // 23 is Android M, and a checkSelfPermission result of 0 is PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != 0) {
                needRequestPermissonList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != 0) {
                needRequestPermissonList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (needRequestPermissonList.size() != 0) {
                String[] strings = new String[needRequestPermissonList.size()];
                needRequestPermissonList.toArray(strings);
                requestPermissions(strings, 1024);
            }
        }
    }

    private void initFindId() {
        // The header back button takes the same path as the system back key.
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null) {
                    onBackPressed();
                }
            }
        });
        // On a store page with no recorded error, the page decides through clientCallCanClose if
        // it defines it, or else falls back to the bridge's flsClose, which finishes the screen.
        // Otherwise the screen finishes directly.
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView != null&&canInsertJs()) {
                    webView.loadUrl("javascript:if(typeof clientCallCanClose != 'undefined'){clientCallCanClose()}else{" +
                            "window.flsBridge.flsClose()" +
                            "}");
                } else {
                    finish();
                }
            }
        });
    }

    private void initWebView() {
        // Chooses a software layer on KitKat and older and a hardware layer on newer versions;
        // initWebSetting, called at the end of this method, then sets the layer type again to
        // LAYER_TYPE_NONE.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // Asks the OS for location permission, then shows a dialog that cannot be
                // cancelled. Its buttons pass allow or deny to the page's request with retain set
                // to false, so the WebView asks again on the next request.
                checkAndRequestPermission();
                new AlertDialog.Builder(WebviewActivity.this)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setCancelable(false)
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Requests focus at every progress step, so the WebView takes key input as the
                // page loads.
                view.requestFocus();
                // Values 0 and 1 are not drawn; onPageStarted has already reset the bar to 0.
                if (newProgress > 1) {
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title such as "404 Not Found" marks the page as failed, even when the server
                // sent it as an ordinary page.
                if (title.contains("404")){
                    pageError = true;
                }
            }
        });
        webView.setWebViewClient((new WebViewClient() {
            // Only URLs whose scheme does not start with "http" are handled here, which also
            // covers "https". For three app schemes, the matching package must be installed; if it
            // is not, a toast asks the user to install that app and the URL is consumed. Every
            // other such URL goes to an ACTION_VIEW activity, and failures are swallowed. The
            // method returns true so the WebView never tries to load these schemes itself.
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.d("WebViewActivity", "shouldOverrideUrlLoading url = " + url);
                // Each new navigation clears the error flag, so a failed page does not keep
                // blocking page scripts on later pages.
                pageError = false;
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    if (url.contains("openApp.jdMobile")) {
                        if (!DownloadState.isAppInstalled(webView.getContext(), "com.jingdong.app.mall")) {
                            Toast.makeText(WebviewActivity.this.webView.getContext(), "请先安装京东app", 0).show();
                            return true;
                        }
                    }

                    if (url.contains("taobao://")) {
                        if (!DownloadState.isAppInstalled(webView.getContext(), "com.taobao.taobao")) {
                            Toast.makeText(WebviewActivity.this.webView.getContext(), "请先安装淘宝app", 0).show();
                            return true;
                        }
                    }

                    if (url.contains("pinduoduo://")) {
                        if (!DownloadState.isAppInstalled(webView.getContext(), "com.xunmeng.pinduoduo")) {
                            Toast.makeText(WebviewActivity.this.webView.getContext(), "请先安装拼多多app", 0).show();
                            return true;
                        }
                    }

                    final WebView webView2 = WebviewActivity.this.webView;
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                    }

                    // After a route link is handed to its installed map app, the WebView goes back
                    // so the page that sent the link is not left on screen.
                    if (url.startsWith("androidamap://route") && DownloadState.isAppInstalled(getApplicationContext(), "com.autonavi.minimap")) {
                        webView2.goBack();
                    }
                    return true;
                } else {
                    // Web URLs fall through to the default, which returns false, so the WebView
                    // loads them itself.
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page title is used only when no title extra was given.
                if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                    title.setText(webView.getTitle());
                }
                progressBar.setVisibility(View.GONE);
                // The network check runs when the load finishes, and it shows either the content
                // view or the rv_network view.
                if (AdUtils.isNetworkActive(webView.getContext())) {
                    findViewById(R.id.content).setVisibility(View.VISIBLE);
                    findViewById(R.id.rv_network).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.rv_network).setVisibility(View.VISIBLE);
                    findViewById(R.id.content).setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // This is recorded at load start, so isStorePage already applies to bridge calls
                // the new page makes before it finishes loading.
                pageUrl = url;
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This older overload reports only main-page failures.
                super.onReceivedError(view, errorCode, description, failingUrl);
                pageError = true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This newer overload is also called for failed subresources such as images or
                // frames, so one broken resource marks the whole page as failed.
                super.onReceivedError(view, request, error);
                pageError = true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels the load without asking the user.
                sslErrorHandler.cancel();
            }

        }));
        initWebSetting(webView);
    }

    /**
     * Does nothing if the clipboard service is unavailable.
     */
    private void copyToClipboard(@NonNull Context context, @Nullable String label, @NonNull CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Returns the text of the first clip item, or null when there is no clipboard, no clip or no
     * items; getText can also be null for an item that holds no text.
     */
    public static CharSequence getFromClipboard(@NonNull Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                return clip.getItemAt(0).getText();
            }
        }
        return null;
    }

    @SuppressLint({"JavascriptInterface"})
    private void initWebSetting(WebView webView) {
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        webView.setLongClickable(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, compatibility mode lets an HTTPS page load some HTTP resources such as
            // images.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //创建Js与Android通信的桥梁
        webView.addJavascriptInterface(new JsBridge(), "flsBridge");
        // The bridge is added before JavaScript is enabled and before any page loads, so page
        // scripts can reach it as window.flsBridge from the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // File URLs cannot be loaded in this WebView.
        webView.getSettings().setAllowFileAccess(false);
        // Media can start without a tap, which the reward and video flows may rely on.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // A fixed 100 percent text zoom keeps the system font scale from resizing the page text.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Downloads are not handled in-app: the URL, which is the first argument, goes to an
        // external browsable viewer. The user agent, content disposition, MIME type and length are
        // ignored.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(s));
                startActivity(intent);
            }
        });
    }

    /**
     * Requires no recorded error and a current WebView URL that starts with StoreConfig.url().
     * This is a plain prefix test, unlike isStorePage, which compares scheme, host and port of the
     * URL taken at load start.
     */
    public boolean canInsertJs(){
        if (!pageError){
            if (webView!=null) {
                if (!TextUtils.isEmpty(webView.getUrl())&&webView.getUrl().startsWith(StoreConfig.url())){ // the store's own pages
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the page on screen is the store's own (its scheme, host and port): only it may use the clipboard, downloads and task pages. */
    boolean isStorePage() {
        // String.valueOf keeps a pageUrl that is not yet set from reaching Uri.parse as null.
        // getPort gives -1 when no port is written, so a URL with an explicit :443 does not match
        // a store URL with no port.
        Uri page = Uri.parse(String.valueOf(pageUrl));
        Uri store = Uri.parse(StoreConfig.url());
        return TextUtils.equals(page.getScheme(), store.getScheme()) && TextUtils.equals(page.getHost(), store.getHost())
                && page.getPort() == store.getPort();
    }

    @Override
    public void onBackPressed() {
        // On a store page, the page handles back through clientCallCanBack when there is history,
        // or through clientCallCanClose when there is not. Either falls back to
        // flsGoBackOrForward(-1), which closes the screen when no history is left.
        if (webView != null&&canInsertJs()) {
            if (webView.canGoBack()){
                webView.loadUrl("javascript:if(typeof clientCallCanBack != 'undefined'){clientCallCanBack()}else{" + "window.flsBridge.flsGoBackOrForward(-1)" + "}");
            }else {
                webView.loadUrl("javascript:if(typeof clientCallCanClose != 'undefined'){clientCallCanClose()}else{" +
                        "window.flsBridge.flsGoBackOrForward(-1)" +
                        "}");
            }
        } else {
            // Other pages use plain WebView history, and with none left the default back finishes
            // the screen.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Set by flsShowDetainHomeTask, and set to null when either of its buttons dismisses it.
     */
    public StayDialog flsStayDialog;

    public class JsBridge {
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void flsGoBackOrForward(final int step) {
            // WebView methods must be called on its UI thread, so the step runs there. For
            // example, -1 with history goes back one entry, and 2 goes forward two entries.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        // A backward step with no history closes the screen.
                        if (step < 0 && !webView.canGoBack()) {
                            flsClose();
                        }
                        webView.goBackOrForward(step);
                    }
                }
            });
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void initFLSAd(final String config) {
            Log.d("WebViewActivity", "初始化 = " + config);
            // Parsing and SDK setup run on the main thread; any exception, such as bad config
            // JSON, is only logged, and the page gets no reply.
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdUtils.initAdSdks(AdConfig.transEntity(config));
                    } catch (Exception e) {
                        Log.d("WebviewActivity", " initFLSAd = false  msg = " + e.getMessage());
                    }
                }
            });
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void flsDownload(String url, String json) {
            // Gate: pages other than the store page get no response at all.
            if (!isStorePage()) return;
            // An empty URL is reported to the page's downloadFileReturn with '0' and a message,
            // and no thread starts.
            if (TextUtils.isEmpty(url)) {
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:if(typeof downloadFileReturn != 'undefined'){downloadFileReturn('0','url is Empty')}else{" +
                                "}");
                    }
                });
                return;
            }
            // Without write permission, the method only asks for it; the download is not retried,
            // so the page has to call again after the user grants it.
            if (hasFilePermission()) {
                DownLoadRunnable downLoadRunnable = new DownLoadRunnable(url, json, webView);
                // Each call starts its own thread, and all of them share the static
                // DownloadState.downloadOffset.
                Thread thread = new Thread(downLoadRunnable);
                thread.start();
            } else {
                checkAndRequestFilePermission();
            }
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void getClip() {
            // Gate: pages other than the store page get no response.
            if (!isStorePage()) return;
            final Context context = WebviewActivity.this;
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    CharSequence str = getFromClipboard(context);
                    // When the clipboard is empty or holds no text, the page gets no call back.
                    if (str == null) {
                        return;
                    }
                    // JSONObject.quote turns the text into a double-quoted string literal that
                    // JavaScript can read.
                    webView.loadUrl("javascript:if(typeof flsClip != 'undefined'){flsClip(" + JSONObject.quote(str.toString()) + ")}else{" + "}");
                }
            });


        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void flsClose() {
            // Called directly on the bridge thread, and also from flsGoBackOrForward on the main
            // thread.
            finish();
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void flsKsVideoFullScreen(final String json, final String configNow) {
            Log.d("WebViewActivity", " flsKsVideoFullScreen =   configNow = " + configNow + "\njson = " + json);
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // configNow supplies both the ad config and the fields that are sent back,
                    // while json is only echoed to the page as the first callback argument.
                    final CallbackEntity entity = CallbackEntity.transEntity(configNow);
                    AdConfig adConfig = entity.adConfig;

                    IRewardVideoListener loadAdListener = new IRewardVideoListener() {
                        @Override
                        public void onAdShow() {
                        }


                        @Override
                        public void onAdClick() {
                        }


                        @Override
                        public void onComplete(final RewardVideoResult rewardVideoResult) {
                            // Results reach the page 200 ms later on the main thread as
                            // clientBackDataRewardEnter(json, entity), with watchAgain copied from
                            // hasButton and status "success".
                            new Handler(getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    entity.watchAgain = entity.hasButton;
                                    entity.status = "success";
                                    webView.loadUrl("javascript:if(typeof clientBackDataRewardEnter != 'undefined'){clientBackDataRewardEnter(" + jsQuote(json) + "," + jsQuote(CallbackEntity.transJson(entity)) + ")}else{" + "" + "}");
                                    Log.d("WebViewActivity", " onComplete = success =   json = " + CallbackEntity.transJson(entity));
                                }
                            }, 200);

                        }

                        @Override
                        public void onError(final RewardVideoError rewardVideoError) {
                            new Handler(getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    entity.watchAgain = entity.hasButton;
                                    entity.status = "fail";
                                    // For the missing-config case below, the message starts
                                    // "onErr()::code=-9" and is followed by the error message.
                                    entity.backMsg = "onErr()" + "::code=" + rewardVideoError.code + "   msg=" + rewardVideoError.getMessage();
                                    webView.loadUrl("javascript:if(typeof clientBackDataRewardEnter != 'undefined'){clientBackDataRewardEnter(" + jsQuote(json) + "," + jsQuote(CallbackEntity.transJson(entity)) + ")}else{" + "" + "}");
                                    Log.d("WebViewActivity", " onComplete = fail =   json = " + CallbackEntity.transJson(entity));
                                }
                            }, 200);


                        }
                    };
                    // With no ad config or an empty sort list, the error path runs at once, and
                    // nothing is shown.
                    if (adConfig == null ||
                            adConfig.sort == null ||
                            adConfig.sort.size() <= 0) {
                        loadAdListener.onError(new RewardVideoError(-9, "没配置全屏广告"));
                        return;
                    }
                    String fullScreenTip = entity.showFullScreenTip;
                    final ProgressDialog pd = new ProgressDialog(WebviewActivity.this, fullScreenTip);
                    pd.show();
                    // The chain gets its own copy of the order list, so changes it makes to that
                    // list do not reach adConfig.sort.
                    List<String> sort = new ArrayList<>();
                    sort.addAll(adConfig.sort);
                    AdUtils.loadRewardVideoChain(WebviewActivity.this,
                            adConfig,
                            fullScreenTip,
                            loadAdListener,
                            sort,
                            pd);
                }
            });
        }

        @JavascriptInterface
        public void flsMoneyPopButtonFree(final String json, final String pageType) {
            Log.d("WebViewActivity", "flsShowSignAd pageType = " + pageType + "   \njson = " + json);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // pageType is parsed only for its ad config, which is copied into the
                        // entity built from json.
                        CallbackEntity entityPage = CallbackEntity.transEntity(pageType);
                        final CallbackEntity entity = CallbackEntity.transEntity(json);
                        entity.adConfig = entityPage.adConfig;
                        // The first call builds the dialog from this entity; later calls show its
                        // content again and rebind it, so one dialog serves every call.
                        if(doneDialog==null) {
                            doneDialog = new NewsDoneDialog(WebviewActivity.this,entity
                            );

                        }else {
                            doneDialog.showContent();
                            doneDialog.bindCallback(entity);
                        }
                        // All three listeners are replaced on every call, so they always report
                        // the json and entity of the most recent call.
                        doneDialog.closeClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The close button tells the page through
                                // clientCallPopupClose(json), then dismisses the dialog.
                                webView.loadUrl("javascript:if(typeof clientCallPopupClose != 'undefined'){clientCallPopupClose(" + jsQuote(json) + ")}else{" + "" + "}");
                                doneDialog.dismiss();
                            }
                        };

                        doneDialog.adListener = new MediationAdListener() {

                            @Override
                            public boolean onLoad(Object adObject) {
                                Log.d("WebViewActivity", "flsShowSignAd success pageType = " + pageType);
                                entity.status = "success";
                                webView.loadUrl("javascript:if(typeof clientBackDataInfoFlowEnter != 'undefined'){clientBackDataInfoFlowEnter(" + jsQuote(json) + "," + jsQuote(CallbackEntity.transJson(entity)) + ")}else{" + "" + "}");
                                return true;
                            }

                            @Override
                            public void onError(LoadMaterialError loadMaterialError) {
                                Log.d("WebViewActivity", "flsShowSignAd fail pageType = " + pageType);
                                entity.status = "fail";
                                entity.backMsg = "加载广告失败： \n" + " message=" + loadMaterialError.getMessage();
                                webView.loadUrl("javascript:if(typeof clientBackDataInfoFlowEnter != 'undefined'){clientBackDataInfoFlowEnter(" + jsQuote(json) + "," + jsQuote(CallbackEntity.transJson(entity)) + ")}else{" + "" + "}");
                            }
                        };
                        doneDialog.closeListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d("WebViewActivity", "button Click = " + pageType + "   \njson = " + json);
                                // The page hears of every button click. With actionType "close",
                                // the screen also finishes with result 10000, carrying config json
                                // and sourceType "continue", the same pair onActivityResult looks
                                // for.
                                webView.loadUrl("javascript:if(typeof clientCallLookVideoAgain != 'undefined'){clientCallLookVideoAgain(" + jsQuote(json) + ")}else{" + "" + "}");
                                if (entity.actionType.equals("close")) {
                                    Intent intent = new Intent();
                                    intent.putExtra("config", json);
                                    intent.putExtra("sourceType", "continue");
                                    setResult(10000, intent);
                                    finish();
                                }
                            }
                        };
                        doneDialog.show();
                    } catch (Exception e) {
                        // A parsing failure, or any other exception in this block, is only logged,
                        // and no dialog is shown.
                        Log.d("WebviewActivity", "   出错  " + e.getMessage());
                    }
                }
            });
        }

        @JavascriptInterface
        public void flsShowRewardAd(final String json, final String pageType) {
            Log.d("flsShowRewardAd", " json = " + json + " \npageType = " + pageType);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    final CallbackEntity entity = CallbackEntity.transEntity(pageType);
                    // The name used in the logs defaults to pageTypeVideo and is replaced by the
                    // video advertIdentify when the whole config chain is present and that value
                    // is not empty.
                    String tmpPageType = entity.pageTypeVideo;
                    AdConfig config = entity.adConfig;
                    if (config != null &&
                            config.df != null &&
                            config.df.configVideo != null &&
                            !TextUtils.isEmpty(config.df.configVideo.advertIdentify)) {
                        tmpPageType = config.df.configVideo.advertIdentify;
                    }
                    // The popup's content and close button are hidden while the video plays; the
                    // callbacks below, or the delayed check in onResume, show them again.
                    if(doneDialog!=null) {
                        doneDialog.contentLayout.setVisibility(View.INVISIBLE);
                        doneDialog.findViewById(R.id.hh_iv_close).setVisibility(View.INVISIBLE);
                    }
                    final String finalPageType = tmpPageType;
                    RewardVideoLoader.showRewardVideo(WebviewActivity.this, entity,
                            new IRewardVideoListener() {
                                @Override
                                public void onAdShow() {
                                }

                                @Override
                                public void onAdClick() {
                                }

                                @Override
                                public void onComplete(final RewardVideoResult rewardVideoResult) {
                                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            entity.watchAgain = entity.hasButton;
                                            // A verified reward gives "success". An unverified one
                                            // gives "incomplete" and shows the popup again with
                                            // its close button so the user can retry.
                                            if (rewardVideoResult.isVerified()) {
                                                entity.status = "success";
                                                Log.d("WebViewActivity", " onComplete = success = " + finalPageType + "  json = " + json);
                                            } else {
                                                entity.status = "incomplete";
                                                if (doneDialog != null && doneDialog.isShowing()) {
                                                    Log.d("WebViewActivity", " onComplete = incomplete  showDialog = " + finalPageType + "  json = " + json);
                                                    doneDialog.showContent();
                                                    doneDialog.findViewById(R.id.hh_iv_close).setVisibility(View.VISIBLE);
                                                }
                                                Log.d("WebViewActivity", " onComplete = incomplete = " + finalPageType + "  json = " + json);
                                            }
                                            webView.loadUrl("javascript:if(typeof clientBackDataRewardEnter != 'undefined'){clientBackDataRewardEnter(" + jsQuote(json) + "," + jsQuote(CallbackEntity.transJson(entity)) + ")}else{" + "" + "}");
                                        }
                                    }, 200);
                                }

                                @Override
                                public void onError(final RewardVideoError rewardVideoError) {
                                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            entity.watchAgain = entity.hasButton;
                                            Log.d("WebViewActivity", " onComplete = fail = " + finalPageType + "  json = " + json);
                                            // On failure, the popup content comes back without its
                                            // close button, and a short toast asks the user to tap
                                            // again; the page then gets status "fail" and the
                                            // error code.
                                            if (doneDialog != null && doneDialog.isShowing()) {
                                                doneDialog.showContent();
                                            }
                                            Toast.makeText(WebviewActivity.this, "手气不好，请再点击一次", Toast.LENGTH_SHORT).show();
                                            entity.status = "fail";
                                            entity.backMsg = "onErr()" + "::code=" + rewardVideoError.code + "   msg=" + rewardVideoError.getMessage();
                                            webView.loadUrl("javascript:if(typeof clientBackDataRewardEnter != 'undefined'){clientBackDataRewardEnter(" + jsQuote(json) + "," + jsQuote(CallbackEntity.transJson(entity)) + ")}else{" + "" + "}");
                                        }
                                    }, 200);
                                }
                            }, doneDialog);

                }
            });
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void flsShowDetainHomeTask(final String sendData, final String  configNow) {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Log.d("FLSManager sendData", "   sendData = " + sendData  +
                            "   configNow = " + configNow);

                    // sendData builds the dialog config, and configNow supplies only its ad
                    // config.
                    FLSStayConfig config = FLSStayConfig.transJson(sendData);
                    CallbackEntity entity = CallbackEntity.transEntity(configNow);
                    config.adConfig = entity.adConfig;
                    // Each call builds and shows a new dialog and overwrites the field; the first
                    // listener handles leaving and the second handles continuing.
                    flsStayDialog = new StayDialog(WebviewActivity.this, config, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("FLSManager sendData", "   clientCallDetainTaskGoLeaveEnter = ");
                            // Leaving notifies the page with no arguments, then dismisses the
                            // dialog and clears the field.
                            webView.loadUrl("javascript:if(typeof clientCallDetainTaskGoLeaveEnter != 'undefined'){clientCallDetainTaskGoLeaveEnter()}else{" + "" + "}");
                            if (flsStayDialog != null && flsStayDialog.isShowing()) {
                                flsStayDialog.dismiss();
                                flsStayDialog = null;
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("FLSManager sendData", "   clientCallDetainTaskGoContinueEnter = ");
                            // Continuing passes configNow back to the page, then dismisses the
                            // dialog and clears the field.
                            webView.loadUrl("javascript:if(typeof clientCallDetainTaskGoContinueEnter != 'undefined'){clientCallDetainTaskGoContinueEnter(" + configNow + ")}else{" + "" + "}");
                            if (flsStayDialog != null && flsStayDialog.isShowing()) {
                                flsStayDialog.dismiss();
                                flsStayDialog = null;
                            }
                        }
                    });
                    flsStayDialog.show();

                }
            });
        }

        @JavascriptInterface
        public void clientCallPasteConChange(String copyText) {
            // Gate: pages other than the store page cannot write the clipboard, and empty text is
            // ignored.
            if (!isStorePage()) return;
            if (!TextUtils.isEmpty(copyText)) {
                copyToClipboard(getApplicationContext(),"",copyText);
            }
        }

        @JavascriptInterface
        public void clientCallTaskStartVersionTwo(String configNow, String sendData) {
            // Gate: pages other than the store page cannot open the task list. sendData is only
            // logged, and configNow goes to NewsListActivity.
            if (!isStorePage()) return;
            Log.d("TASK2", "config = " + configNow + "  datas = " + sendData);
            NewsListActivity.launch(WebviewActivity.this, configNow);
        }
    }

    /**
     * Runs on a thread started by flsDownload. It streams the URL into a folder under external
     * storage and posts progress, install, media-scan and error runnables to the main looper, each
     * with the WebView and the page's json.
     */
    private class DownLoadRunnable implements Runnable {
        private WebView view;
        private String url;
        private String json;

        public DownLoadRunnable(final String url, String json, WebView view) {
            this.url = url;
            this.json = json;
            this.view = view;
        }

        @Override
        public void run() {
            // The shared offset restarts at zero for each download.
            if (DownloadState.downloadOffset != 0) DownloadState.downloadOffset = 0;
            try {
                String fileDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cooperative";
                // Everything after the last slash becomes the file name, query string included.
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                URL receiptUrl = new URL(url);
                URLConnection conn2 = receiptUrl.openConnection();
                conn2.connect();
                InputStream stream = conn2.getInputStream();
                // A length of 0 or below, such as -1 when the server sends none, aborts the
                // download through the error runnable.
                final int fileSize2 = conn2.getContentLength();
                if (fileSize2 <= 0) throw new RuntimeException("无法获知文件大小 ");
                if (stream == null) throw new RuntimeException("stream is null");
                File file = new File(fileDirPath);
                // 目录不存在则自动创建目录
                String dir = null;
                try {
                    // Because fileDirPath never ends with a separator here, the else branch is
                    // taken, and dir becomes everything up to and including the last separator.
                    // For example, "<root>/cooperative" gives "<root>/".
                    if (!TextUtils.isEmpty(fileDirPath) && fileDirPath.lastIndexOf(File.separator) > 0) {
                        if (fileDirPath.lastIndexOf(File.separator) == (fileDirPath.length() - 1)) {
                            String prestr = fileDirPath.substring(0, fileDirPath.length() - 2);
                            int endIndex = prestr.lastIndexOf(File.separator);
                            dir = fileDirPath.substring(0, endIndex + 1);
                        } else {
                            dir = fileDirPath.substring(0, fileDirPath.lastIndexOf(File.separator) + 1);
                        }
                    } else {
                        dir = File.separator;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dir = File.separator;
                }
                File parent = new File(dir);
                // The parent is created first and then the folder itself; the results of mkdirs
                // are not checked.
                if (!parent.exists()) parent.mkdirs();
                if (!file.exists()) file.mkdirs();
                File createFile = new File(fileDirPath, fileName);
                // An earlier file with the same name is removed before writing.
                if (createFile.exists()) createFile.delete();

                String fileNameSavePath = fileDirPath + "/" + fileName;
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(fileNameSavePath);
                    byte[] cache = new byte[1024];
                    int perCount = 0;
                    int offset = 0;
                    int reportedOffset = 0;
                    while ((perCount = stream.read(cache)) != -1) {
                        fos.write(cache, 0, perCount);
                        offset += perCount;
                        // Progress is posted only after more than 1,000,000 new bytes. The percent
                        // uses a long product, because offset*100 in int would overflow past about
                        // 21.4 MB; for example, 2,500,000 of 10,000,000 bytes gives 25.
                        if ((offset - reportedOffset) > 1000 * 1000) {
                            reportedOffset = offset;
                            DownloadState.downloadOffset = offset;
                            new Handler(getMainLooper()).post(new DownloadProgressRunnable((int) (offset * 100L / fileSize2), view, fileSize2, json));
                        }
                    }
                } finally {
                    // The nested finally closes the output file even if closing the input stream
                    // throws.
                    try {
                        stream.close();
                    } finally {
                        if (fos != null) fos.close();
                    }
                }
                // Files whose names end in "apk" are handed to the installer 500 ms later. The
                // media scan is posted with no delay, so on the main looper it runs first.
                if (fileName.endsWith("apk")) {
                    new Handler(getMainLooper()).postDelayed(new InstallApkRunnable(view, fileDirPath, fileName), 500);
                }

                new Handler(getMainLooper()).post(new MediaScanRunnable(fileDirPath, fileName, view, json));
            } catch (Exception e) {
                // Any failure, including the size and stream checks above, is reported to the page
                // through DownloadErrorRunnable with the original json.
                new Handler(getMainLooper()).post(new DownloadErrorRunnable(view, e, json));
            }
        }
    }

    /** The value as a single-quoted JavaScript string, its backslashes, quotes and line breaks escaped. */
    static String jsQuote(String value) {
        // String.valueOf turns null into the text 'null'. Backslashes are escaped first, so the
        // backslashes added for quotes are not doubled: it's becomes 'it\'s'. U+2028 and U+2029
        // are escaped because JavaScript treats them as line ends inside a string literal.
        return "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n")
                .replace("\r", "\\r").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029") + "'";
    }
}
