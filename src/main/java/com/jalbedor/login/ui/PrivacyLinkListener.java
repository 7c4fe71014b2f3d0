/*
 * Click handler for the privacy link in the member centre; it opens the app's web view activity on
 * the privacy page under the server base address.
 */
package com.jalbedor.login.ui;

import android.content.Context;
import android.content.Intent;

import com.jalbedor.login.ui.util.ClickableLinkSpan;
import com.minetra.freenote.activity.home.CommonWebViewActivity;
import com.minetra.freenote.support.ServerConfig;

/**
 * Opens the 隐私政策 page of the member centre in the app's web view.
 */
class PrivacyLinkListener implements ClickableLinkSpan.OnLinkClickListener {
    /**
     * The activity that starts the page; the context passed to onLinkClick is not used.
     */
    final FreeNoteMemberVipActivity activity;

    PrivacyLinkListener(FreeNoteMemberVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLinkClick(Context context, String title) {
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        // The path is appended directly to ServerConfig.url(), with no separator added.
        intent.putExtra("url", ServerConfig.url() + "content/agreement/privacy_agreement.html");
        activity.startActivity(intent);
    }
}
