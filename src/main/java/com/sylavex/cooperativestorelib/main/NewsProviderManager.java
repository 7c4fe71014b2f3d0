/*
 * Runs a task page in a WebView and relays calls both ways between that page and native code. Each
 * constructor configures the WebView, registers TaskBridge as flsBridge and loads the task
 * transition page. On the first onPageFinished, the list-mode constructor asks the page for news
 * categories and the task list, while the detail-mode constructor asks for one news detail. The
 * page answers through TaskBridge methods, which parse the JSON and post to the main looper to
 * notify the NewsCallback, show a NewsDoneDialog, or play a reward video whose outcome is sent
 * back by script. backData and hasComplete carry the detail data into a single completion report.
 */
package com.sylavex.cooperativestorelib.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.news.callback.NewsCallback;

import com.sylavex.cooperativestorelib.main.entity.NewsConfig;
import com.sylavex.cooperativestorelib.main.entity.NewsTabEntityWrapper;
import com.sylavex.cooperativestorelib.main.entity.TaskEntity;
import com.sylavex.cooperativestorelib.main.interfaces.IRewardVideoListener;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoError;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoResult;
import com.sylavex.ad.NewsDoneDialog;
import com.sylavex.adrender.RewardVideoLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public  class NewsProviderManager {


    /**
     * Set on the first onPageFinished and never cleared, so later page loads in the same WebView
     * do not resend the start calls.
     */
    public boolean isLoad;

    /**
     * Set only by the list-mode constructor and read for logging in flsTaskNewsCates; the
     * detail-mode constructor leaves it null.
     */
    public String config;
    public Activity activity;
    public NewsCallback provider;
    public WebView webView;

    public String closeJson;

    /**
     * Raw detail JSON from flsTaskNewsDetail, echoed to the page by taskComplete; if completion
     * comes first it is null and reaches the page as the string "null".
     */
    public String backData;



    /**
     * Replaced by each flsMoneyPopNoButton call; its close button only dismisses it.
     */
    public NewsDoneDialog newDoneDialog;

    /**
     * List mode: mainConfig is stored and, after the first page load, passed to
     * clientBackTaskConMoreVersionTwo together with a start marker built from cid.
     */
    public NewsProviderManager(final Activity activity, WebView webView, NewsCallback provider, final String mainConfig, final String cid) {
        this.activity = activity;
        this.provider = provider;
        this.config = mainConfig;
        this.webView = webView;
        initWebView();

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        // Both clients are set before the loadUrl below, so the first onPageFinished of that load
        // is observed.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView webview, String s) {
                super.onPageFinished(webview, s);
                Log.d("TASK","`pageFinaish`");
                if(!isLoad){
                    isLoad = true;
                    // 请求分类
                    loadNewsCate();
                    // Categories are requested first and the task list second; both replies arrive
                    // later through the bridge.
                    String clientData = NewsConfig.transJson(cid, "start");
                    loadMore(mainConfig, clientData);
                }
            }
        });

        String url =  StoreConfig.url() + "/advert/task/con/transition"; // the task platform (sandbox or not) is the stand-in the setting names
        webView.loadUrl(url);
        Log.d("TASK","测试地址 = "+FLSManager.getInstance().isDebug());
    }


    /**
     * Detail mode: no config is stored; after the first page load, cid and aid are passed to the
     * page's clientCallTaskNewsDetail, whose reply comes back through flsTaskNewsDetail.
     */
    public NewsProviderManager(final Activity activity, WebView webView, final String cid, final String aid, NewsCallback provider) {
        this.activity = activity;
        this.webView = webView;
        this.provider = provider;

        initWebView();

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView webview, String s) {
                super.onPageFinished(webview, s);
                Log.d("TASK","`pageFinaish`");
                if(!isLoad){
                    isLoad = true;
                    evaluateScript("clientCallTaskNewsDetail(" + jsString(NewsConfig.transClientData(cid, aid)) + ")");
                }
            }
        });


        String url =  StoreConfig.url() + "/advert/task/con/transition"; // the task platform (sandbox or not) is the stand-in the setting names
        webView.loadUrl(url);

        Log.d("TASK","测试地址 = "+FLSManager.getInstance().isDebug());
    }

    /**
     * Called by both constructors before any loadUrl, because an interface added with
     * addJavascriptInterface is only visible to pages loaded after it.
     */
    private void initWebView() {

        if (Build.VERSION.SDK_INT <= 19) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }else{
            webView.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        }

        webView.setLongClickable(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // Lets an HTTPS page load some insecure content, such as images, instead of blocking
            // all of it.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The page reaches each @JavascriptInterface method of TaskBridge as window.flsBridge.
        webView.addJavascriptInterface(new TaskBridge(), "flsBridge");

        // 获取WebSettings
        WebSettings webSettings = webView.getSettings();
        // 如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //设置缓存模式
        // 开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //设置webview推荐使用的窗口
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置webview加载的页面的模式
        webSettings.setLoadWithOverviewMode(true);
        //设置webview支持viewport
        webSettings.setUseWideViewPort(true);
        //禁止访问文件
        webSettings.setAllowFileAccess(false);

        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 18){
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        // Fixes text at 100 percent so the system font-size setting does not rescale the page.
        webSettings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setBlockNetworkImage(false); // 告诉WebView停止（或重新开始）加载图片。
        }

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        // Downloads are not handled in the WebView: the URL, the first argument, is handed to an
        // app that handles a browsable VIEW intent, and the other arguments are ignored.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri content_url = Uri.parse(s);
                intent.setData(content_url);
                (webView.getContext()).startActivity(intent);
            }
        });

    }


    /**
     * Both values go through jsString, so a taskConfig of a"b reaches the page as the literal
     * "a\"b"; nothing runs when webView is null.
     */
    public void loadMore(String taskConfig, String client){
        Log.d("TASK","loadMore = "+taskConfig+"  client = "+client);
        if(webView != null){
            evaluateScript("clientBackTaskConMoreVersionTwo(" + jsString(taskConfig) + "," + jsString(client) + ")");
        }
    }

    private static String jsString(String value) {
        // String.valueOf turns null into "null" before quoting, so JavaScript receives the string
        // "null" rather than null; quote escapes quotes, backslashes and control characters.
        return JSONObject.quote(String.valueOf(value));
    }

    /**
     * API 19 and newer use evaluateJavascript with no result callback, so return values are
     * dropped; older versions run the script as a javascript: URL.
     */
    private void evaluateScript(String script) {
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript(script, null);
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }



    public void loadNewsCate() {
        if(webView != null){
            webView.loadUrl("javascript:clientCallTaskNewsCates()");
        }
    }


    /**
     * Once set it is never cleared, so only the first taskComplete per instance reaches the page.
     */
    public boolean hasComplete;

    public void taskComplete(String result) {
        Log.d("TASK","complete  json = "+result);
        if (webView != null && !hasComplete) {
            hasComplete = true;
            Log.d("TASK","complete  json1 = "+result);
            evaluateScript("clientBackTaskComplete(" + jsString(this.backData) + "," + jsString(result) + ")");
        }
    }

    /**
     * These methods are called on a WebView background thread rather than the main thread, which
     * is why UI work and provider callbacks are posted to the main looper.
     */
    public  class TaskBridge{

        @JavascriptInterface
        public void flsBackNewsList() {
            if(activity != null && !activity.isFinishing()){
                activity.finish();
            }
        }

        @JavascriptInterface
        public void clientCallTaskStartVersionTwo(final String mainConfig, String list) {
            Log.d("TASK","clientCallTaskStartVersionTwo = "+mainConfig+"  datas = "+list);
            final List<TaskEntity> tasks = new ArrayList<>();
            try {
                // The literal "[]" skips parsing. In any other list, an element that is not an
                // object makes getJSONObject throw, so the catch drops the whole list and the
                // provider is never called; for example, [{...}, 5] fails at index 1.
                if(!list.equals("[]")){
                    JSONArray array = new JSONArray(list);
                    for(int i = 0; i < array.length(); i++){
                        Log.d("TASK","-------解析数据");
                        JSONObject object = array.getJSONObject(i);
                        if(object != null){
                            TaskEntity taskEntity = TaskEntity.transEntity(object);
                            tasks.add(taskEntity);
                        }
                    }
                }
                // 抛出去任务列表
                Handler mainHandler = new Handler(activity.getMainLooper());
                // activity.getMainLooper() is the main looper, so onTasksLoaded runs on the UI
                // thread with the list built above.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(provider != null){
                            provider.onTasksLoaded(mainConfig, tasks);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void flsTaskNewsCates(String clientData, String json) {
            Log.d("TASK","flsTaskNewsCates = "+config+"  datas = "+json);
            // Parsing happens on the bridge thread; only delivery to onTabsLoaded is posted, and
            // nothing is posted when provider is null.
            final List entities = NewsTabEntityWrapper.transList(json);
            if(provider != null){
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        provider.onTabsLoaded(entities);
                    }
                });
            }
        }

        /**
         * json describes the dialog, while pageType is a separate JSON whose advertConfigAll
         * supplies the ad config; that config replaces the one parsed from json unless it is null.
         * closeJson is stored even when json is empty, but the dialog appears only for non-empty
         * json.
         */
        @JavascriptInterface
        public void flsMoneyPopNoButton(final String json, String pageType) {
            Log.d("WebViewActivity","pageType = "+pageType);
            closeJson = json;
            if (json != null && !TextUtils.isEmpty(json)) {
                final CallbackEntity entity = CallbackEntity.transEntity(json);
                final AdConfig adConfig = CallbackEntity.transEntity(pageType).adConfig;
                if (adConfig != null) {
                    entity.adConfig = adConfig;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        newDoneDialog = new NewsDoneDialog(activity, entity);
                        newDoneDialog.closeClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                newDoneDialog.dismiss();
                            }
                        };
                        newDoneDialog.show();
                    }
                });
            }
        }

        /**
         * pageType is parsed on the main thread and the video is shown for it; either callback
         * applies the result 500 ms later on the main looper. watchAgain takes the hasButton
         * value, and status becomes success for a verified reward, incomplete otherwise, or fail
         * on error. The page then receives the original json plus transJson of the entity. For
         * example, hasButton 1 with a verified reward gives watchAgain 1 and status success, sent
         * with hasAgain 1.
         */
        @JavascriptInterface
        public void flsShowRewardAd(final String json, final String pageType) {
            Log.d("WebViewActivity", "flsShowRewardAd pageType = " + pageType+"  json = "+json);

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    final CallbackEntity entity = CallbackEntity.transEntity(pageType);
                    RewardVideoLoader.showRewardVideo(activity, entity, new IRewardVideoListener() {
                        @Override
                        public void onComplete(final RewardVideoResult rewardVideoResult) {
                            new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    entity.watchAgain = entity.hasButton;

                                    if (rewardVideoResult.isVerified()) {
                                        entity.status = "success";
                                    }else{
                                        entity.status = "incomplete";
                                    }

                                    // The typeof guard makes the call do nothing when the page has
                                    // no clientBackDataRewardEnter, instead of raising a script
                                    // error.
                                    evaluateScript("if(typeof clientBackDataRewardEnter != 'undefined'){clientBackDataRewardEnter(" + jsString(json) + "," + jsString(CallbackEntity.transJson(entity)) + ")}else{}");
                                }
                            },500);
                        }

                        @Override
                        public void onError(final RewardVideoError rewardVideoError) {
                            new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    entity.watchAgain = entity.hasButton;
                                    entity.status = "fail";
                                    // Code 3 with message x gives backMsg "onErr()::code=3
                                    // msg=x".
                                    entity.backMsg = "onErr()::code="+rewardVideoError.code+"   msg="+rewardVideoError.getMessage();
                                    evaluateScript("if(typeof clientBackDataRewardEnter != 'undefined'){clientBackDataRewardEnter(" + jsString(json) + "," + jsString(CallbackEntity.transJson(entity)) + ")}else{}");
                                }
                            },500);
                        }

                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdClick() {
                        }
                    },null);
                }
            });
        }

        @JavascriptInterface
        public void flsTaskNewsDetail(final String json) {
            // Stored before the empty check, so an empty reply still replaces backData for a later
            // taskComplete.
            backData = json;
            Log.d("TASK","flsTaskNewsDetail = "+json);
            if(json != null && !TextUtils.isEmpty(json)){
                if(provider != null){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            provider.onConfigLoaded(NewsConfig.transEntity(json));
                        }
                    });
                }
            }
        }

    }

    /*****************************************************
     ///////// life cycle /////////
     ******************************************************/

    public void onResume() {

    }

    public void onPause() {

    }

    /**
     * Empty, as are onResume and onPause; calling them leaves the WebView, its dialog and any
     * pending posts untouched.
     */
    public void onDestroy() {

    }




}
