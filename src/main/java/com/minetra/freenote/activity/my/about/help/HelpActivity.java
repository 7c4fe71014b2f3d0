/*
 * Shows a help web page in a WebView, with a loading bar while a page loads and a no-network panel
 * while offline. On API level 23 exactly, initViews first opens the system screen for changing
 * system settings, and the web view is set up only from onActivityResult once that permission is
 * granted; on every other level it is set up at once. initWebView registers this activity for
 * network changes, so onConnected loads the page again and onDisconnected shows the offline panel.
 * onDestroy removes that registration again.
 */
package com.minetra.freenote.activity.my.about.help;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.dallara.ad.sd.download.f_2;
import com.sf.jiduoduo.R;
import com.minetra.freenote.base.BaseActivity;
import com.minetra.freenote.view.freenote_bar.FreenoteNavigationBar;

//帮助反馈
public class HelpActivity extends BaseActivity implements NetworkUtils.OnNetworkStatusChangedListener {

    /**
     * Settings of help_webview, stored by initWebView; it stays null until that method has run.
     */
    private WebSettings webSettings;

    @BindView(R.id.help_bar)
    FreenoteNavigationBar help_bar;
    @BindView(R.id.help_webview)
    WebView help_webview;
    @BindView(R.id.loading_bar)
    ProgressBar loading_bar;

    @BindView(R.id.un_net_container)
    RelativeLayout un_net_container;

    //初始化webview
    private void initWebView() {
        //联网广播
        NetworkUtils.registerNetworkStatusChangedListener(this);
        //获取webview配置
        webSettings = help_webview.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        //缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //本界面打开网页
        help_webview.setWebViewClient(new WebViewClient() {
            // Each navigation hides the page and shows the loading bar, so a half-drawn page is
            // never visible; onPageFinished below swaps them back.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //展示加载条
                loading_bar.setVisibility(View.VISIBLE);
                //隐藏网页
                help_webview.setVisibility(View.GONE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //隐藏加载条
                loading_bar.setVisibility(View.GONE);
                //展示网页
                help_webview.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
            }
        });
        //网络是否畅通情况
        if(NetworkUtils.isConnected()) loadHelpPage();
        else un_net_container.setVisibility(View.VISIBLE);

    }

    //加载页面数据
    private void loadHelpPage() {
        // Hides the offline panel first, so a page reloaded by onConnected after onDisconnected
        // becomes visible again.
        if(un_net_container.getVisibility() == View.VISIBLE) un_net_container.setVisibility(View.GONE);
        String url = "http://help-center.example/";
        // Because the cache mode is LOAD_CACHE_ELSE_NETWORK, a cached copy of this page is shown
        // whenever one exists, and the network is used only when none does.
        help_webview.loadUrl(url);
    }


    @Override
    public void initViews() {
        help_bar.setmOnActionListener(new HelpBarListener(this));
        // Matches API level 23 only, not 23 and above; every other level goes straight to
        // initWebView.
        if(Build.VERSION.SDK_INT == 23) {
            Intent intent =  new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");//Settings.ACTION_MANAGE_WRITE_SETTINGS
            intent.setData(Uri.parse("package:" + getPackageName()));

            // Request code 2 is the value onActivityResult checks before it tests the permission.
            startActivityForResult(intent, 2);
        }else {
            initWebView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settings.System.canWrite exists from API level 23, which the version check here guards.
        if (requestCode == 2 && Build.VERSION.SDK_INT >= 23) {
            // 判断是否有写入系统设置的权限
            if (Settings.System.canWrite(this)) {
                Log.d("ZH_FreeNote", "onActivityResult write settings granted");
                initWebView();
            } else {
                f_2.a(this, "not granted", Toast.LENGTH_SHORT);
            }
        }
    }
    @Override
    public int getLayout() {
        return R.layout.activity_help;
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        loadHelpPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops network callbacks from reaching this activity after it is
        // destroyed.
        if(Build.VERSION.SDK_INT >= 21) NetworkUtils.unregisterNetworkStatusChangedListener(this);
    }

    @Override
    public void onDisconnected() {
        // Shows only the panel and leaves the WebView's state unchanged; loadHelpPage hides the
        // panel again when the connection returns.
        un_net_container.setVisibility(View.VISIBLE);
    }
}
