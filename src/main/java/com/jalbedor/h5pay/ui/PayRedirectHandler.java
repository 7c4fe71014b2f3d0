package com.jalbedor.h5pay.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * 用来实现微信支付跳转的锁定，以及跳转成功后的监听
 */

public class PayRedirectHandler {

    private String  redirectUrl;

    /**
     * Returns false when no app takes the link or the launch throws.
     */
    public boolean openExternalUrl(WebView view, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            view.getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isWeixinScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.toLowerCase().startsWith("weixin://");
    }


    public boolean captureRedirectUrl(String payLink) {
        try {
            Uri uri = Uri.parse(payLink);
            // The decoded parameter, or null when the link has none.
            redirectUrl = uri.getQueryParameter("redirect_url");
        } catch (Exception e) {
            redirectUrl = null;
        }
        return false;
    }

    public boolean matchesRedirect(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // With no stored redirect the comparison is false.
        return url.equalsIgnoreCase(redirectUrl);
    }

    public boolean isPending() {
        return false;
    }
}
