/*
 * Shows a pay link from its intent in a WebView and decides, link by link, what stays in the page
 * and what goes to another app. After the first external app launch, either returning to this
 * screen or meeting another external link closes it. Closing through finish asks the server
 * whether the order named by the payNo extra was paid, and PayService forwards that answer to
 * PayFlow.
 */
package com.jalbedor.h5pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.jalbedor.h5pay.PayService;
import com.jalbedor.h5pay.R;

import java.util.HashMap;
import java.util.Map;

public class PayWebViewActivity extends Activity {

    // 外部deepLink跳转次数，-1表示尚未跳转
    private int navigationCount = -1;

    private String payNo;
    private WebView  webView;

    /**
     * 关闭时查询交易接口
     */
    @Override
    public void finish() {
        // Runs for every close that goes through finish, including those in onResume and in the
        // URL handler.
        PayService.queryTransaction(payNo, new PayService.TokenCallback(){

        });
        super.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result stays RESULT_CANCELED unless it is changed later.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.activity_projectwebview_layout);
        webView = findViewById(R.id.webview_pay_menu);
        initWebView();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume after onCreate sees -1 and does nothing. After an external app was
        // launched the count is 0, so coming back closes the page and triggers the payment query.
        if (navigationCount>=0) {
            finish();
        }
    }

    protected void initWebView(){
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        webView.requestFocus();
        webView.setWebViewClient(new PayWebViewClient());
        Map<String, String> noTrack = new HashMap<>();
        // As an extra header of loadUrl, this is sent with the first request only.
        noTrack.put("referer", "https://pay.paycenter.example");
        Intent intent = getIntent();
        if (intent.hasExtra("url")) {
            //打开支付链接
            webView.loadUrl(intent.getStringExtra("url"), noTrack);
        }

        if (intent.hasExtra("payNo")) {
            // Read before any page callback runs, so finish can query with it; without the extra
            // it stays null.
            payNo = intent.getStringExtra("payNo");
        }
    }

    public class PayWebViewClient extends WebViewClient {

        private PayRedirectHandler redirectHandler;

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.d("mrs", "============onReceivedError============");
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.d("mrs", "============shouldOverrideUrlLoading1============");
            // The default implementation passes the request's URL to the String overload below, so
            // both paths end there.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("mrs", "============url============" + url);
            // Empty or unparsable URLs are swallowed, so the WebView loads nothing.
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            Uri uri = null;
            try {
                uri = Uri.parse(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //URL解析失败
            if (uri == null) {
                return true;
            }
            // Non-http(s) links are never loaded in the page. The first such link moves
            // navigationCount from -1 to 0 and opens the matching app; a second one closes the
            // page instead.
            if (!URLUtil.isNetworkUrl(url)) {
                if (redirectHandler != null && redirectHandler.isWeixinScheme(url)) {
                    redirectHandler.openExternalUrl(view, url);
                } else {
                    try {
                        if (navigationCount>=0) {
                            finish();//关闭当前浏览页
                            return true;
                        }
                        navigationCount++;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            //微信H5支付链接，记录其redirect_url
            if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("https://wx.tenpay.com")) {
                redirectHandler = new PayRedirectHandler();
                redirectHandler.captureRedirectUrl(url);
                return false;
            }

            // Only the first network URL after the pay page is compared; the handler is dropped
            // whether it matches or not.
            if (redirectHandler != null) {
                if (redirectHandler.matchesRedirect(url)) {
                    redirectHandler.isPending();
                    redirectHandler = null;
                    return false;
                } else {
                    redirectHandler = null;
                }
            }
            // The default returns false, so the WebView loads the URL.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
