/*
 * Shows the page named in the "url" extra in a WebView and reacts to changes in connectivity.
 * onCreate registers this activity for network status events, binds the views and configures the
 * WebView. It loads the page only if a connection exists and otherwise shows the no-network panel.
 * A later onConnected hides that panel and loads the URL again, while onDisconnected shows the
 * panel over whatever was loaded.
 */
package com.minetra.freenote.activity.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.NetworkUtils;
import com.dallara.ad.sd.download.f_2;
import com.sf.jiduoduo.R;

public class CommonWebViewActivity extends Activity implements NetworkUtils.OnNetworkStatusChangedListener {

    private ImageView backButton;
    private WebView webView;

    @BindView(R.id.loading_bar)
    ProgressBar loadingBar;

    @BindView(R.id.un_net_container)
    RelativeLayout unNetContainer;

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        loadIntentUrl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.registerNetworkStatusChangedListener(this);
        f_2.a(this,true);
        setContentView(R.layout.common_activity_web_view);
        // ButterKnife fills loadingBar and unNetContainer; the back button and web view are looked
        // up by ids from another R class instead.
        ButterKnife.bind(this);

        backButton = (ImageView) findViewById(com.jalbedor.lib.R.id.iv_back);
        webView = (WebView) findViewById(com.jalbedor.lib.R.id.webview_main);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        WebSettings webSettings = webView.getSettings();
        // Scripts run in pages, but file URLs may not read local files or other origins.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.supportMultipleWindows();
        webSettings.setAllowContentAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);

        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false makes the WebView load each link itself instead of handing it to
                // another app.
                return false;

            }

            //网页加载完成时
            @Override
            public void onPageFinished(WebView view, String url) {
                // While a page loads, the progress bar replaces the WebView; they swap back when
                // loading finishes.
                loadingBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
            }
            //网页开始加载时
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                super.onPageStarted(view, url, favicon);
            }
        });

        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed-content mode exists only from API 21, hence the version check; HTTP
            // subresources on HTTPS pages are refused.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        if(NetworkUtils.isConnected()){
            loadIntentUrl();
        } else{
            unNetContainer.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDisconnected() {
        unNetContainer.setVisibility(View.VISIBLE);
    }


    private void loadIntentUrl(){
        // Hides the no-network panel before loading, even when no URL is present; in that case
        // nothing is loaded.
        if(unNetContainer.getVisibility() == View.VISIBLE){
            unNetContainer.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(getIntent().getStringExtra("url")))
            webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
