/*
 * Handles page navigation for the browser: records each starting page's address in the address
 * bar, re-enables network image loading when a page finishes, cancels loads with certificate
 * errors, and hands non-http links to other apps through a view intent instead of loading them.
 */
package ad.webview.browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

public class BrowserWebViewClient extends WebViewClient {

	public Context context;
	public AddressBar addressBar;

	public BrowserWebViewClient(Context ctx, AddressBar addressBar) {
		this.context = ctx;
		this.addressBar = addressBar;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

		if (addressBar != null && url != null) {
			addressBar.url = url;
		}

		if ("about:blank".equals(url)) {
			return;
		}
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView,
	 * java.lang.String)
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (view != null) {
			view.getSettings().setBlockNetworkImage(false);
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		if (handler != null) {
			// Cancelling stops the load on any SSL error; no prompt is shown.
			handler.cancel();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url == null) {
			return false;
		}

		// If url doesn't start with 'http', then open it with intent
		if (!url.startsWith("http")) {
			try {
				Intent intent = new Intent(
						Intent.ACTION_VIEW, Uri.parse(url));
				// NEW_TASK is needed when the context is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// With no app to handle the scheme the link is dropped: returning true stops the
				// web view from trying to load it.
				if (!isCallable(intent)) {
					return true;
				}

				context.startActivity(intent);
				//如果跳转的是淘宝系app，这里把当前页面回退
				if (view != null && (url.startsWith("taobao") || url.startsWith("tmall"))) {
					view.goBack();
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return true;
		}

		// http and https links are left to the web view.
		return false;
	}

	private boolean isCallable(Intent intent) {
		try {
			// An empty match list or any failure counts as not callable.
			List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
					0);
			return !list.isEmpty();
		} catch (Exception e) {
			return false;
		}
	}
}
