/*
 * Feeds the address bar from web view events (progress, icon, title) and handles HTML5 video
 * fullscreen. When the page asks for a custom view, it is placed in container over the hidden
 * activity content and the window goes fullscreen; onHideCustomView reverses those steps.
 * inFullscreen, fullscreenView and customViewCallback hold that state between the two calls, and a
 * hide without a prior show does nothing. For a native video view it registers itself as player
 * listener; for a surface-backed one it injects script to watch for the video ending.
 */
package ad.webview.browser;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class VideoChromeClient extends WebChromeClient implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /** Properties */
    public Context context;
    public AddressBar addressBar;
    public WebView webView;
    /**
     * True only between a handled onShowCustomView and the matching onHideCustomView.
     */
    public boolean inFullscreen;
    public View contentView;
    public FrameLayout fullscreenView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public ViewGroup container;

    /**
     * Constructs a new VideoChromeClient instance.
     *
     * @param context The context
     * @param addressBar The address bar
     * @param activityNonVideoView A View in the activity's layout that is hidden when the video goes fullscreen
     * @param container The container that will be used to hold the fullscreen video view
     * @param webView The web view playing the video
     */
    public VideoChromeClient(Context context, AddressBar addressBar, View activityNonVideoView, ViewGroup container, WebView webView) {
        this.context = context;
        this.addressBar = addressBar;
        this.contentView = activityNonVideoView;
        this.container = container;
        this.webView = webView;
    }

    /**
     * Changes are made on the window's current attributes, so other flags are kept; any failure,
     * such as a context that is not an Activity, is ignored.
     */
    private void setFullscreen(boolean full) {
        try {
            if (full) {
                final WindowManager.LayoutParams params = ((Activity) this.context).getWindow().getAttributes();
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                // Keeps the screen on while video plays fullscreen.
                params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                ((Activity) this.context).getWindow().setAttributes(params);
                //noinspection deprecation
                ((Activity) this.context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            } else {
                final WindowManager.LayoutParams params = ((Activity) this.context).getWindow().getAttributes();
                params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                params.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                ((Activity) this.context).getWindow().setAttributes(params);
                //noinspection deprecation
                ((Activity) this.context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        } catch (Exception e) {}

    }

    @Override
    public View getVideoLoadingProgressView() {
        // An empty full-size frame is shown while video loads instead of the default indicator.
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes the player call onCompletion next.
        return false;
    }

    @Override
    public void onHideCustomView() {
        if (inFullscreen) {
            this.container.setVisibility(View.INVISIBLE);
            this.container.removeView(fullscreenView);
            this.contentView.setVisibility(View.VISIBLE);
            // The hidden callback is skipped when its class name contains .chromium.; otherwise
            // the web view is told the view is gone.
            if (this.customViewCallback != null && !this.customViewCallback.getClass().getName().contains(".chromium.")) {
                this.customViewCallback.onCustomViewHidden();
            }
            // Clearing state here means a repeated hide call is ignored.
            this.inFullscreen = false;
            this.fullscreenView = null;
            this.customViewCallback = null;

            setFullscreen(false);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        if (addressBar != null) {
            addressBar.progress = newProgress;
            if (addressBar.progressBar != null) {
                addressBar.progressBar.setProgress(newProgress);
            }
            // Above 98 the button shows the refresh label, from 6 to 98 the cancel label; at 5 or
            // below the previous label stays, so after a page reaches 100 a new load keeps the
            // refresh label until it passes 5.
            if (addressBar.progress > 98) {
                addressBar.actionButton.setText("刷新");
            } else if (addressBar.progress > 5) {
                addressBar.actionButton.setText("取消");
            }
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);

        if (addressBar != null) {
            // A null icon hides the favicon view instead of showing a blank one.
            if (addressBar.favicon != null && icon != null) {
                addressBar.favicon.setImageBitmap(icon);
                addressBar.favicon.setVisibility(View.VISIBLE);
            } else if (addressBar.favicon != null) {
                addressBar.favicon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        if (addressBar != null) {
            // The page title, not the address, becomes the shown text.
            addressBar.setDisplayUrl(title);
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Views that are not a FrameLayout are ignored: no state is kept and the callback is not
        // stored.
        if (view instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) view;
            // The focused child is read before the frame is moved into container.
            View focusedChild = frameLayout.getFocusedChild();
            this.inFullscreen = true;
            this.fullscreenView = frameLayout;
            this.customViewCallback = callback;
            this.contentView.setVisibility(View.INVISIBLE);
            this.container.addView(fullscreenView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.container.setVisibility(View.VISIBLE);

            // A VideoView child lets the player events come straight here.
            if (focusedChild instanceof VideoView) {
                VideoView videoView = (VideoView) focusedChild;
                videoView.setOnPreparedListener(this);
                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);
            } else {
                // Script is injected only when JavaScript is on and the child is a SurfaceView.
                if (webView != null && webView.getSettings().getJavaScriptEnabled() && focusedChild instanceof SurfaceView) {
                    String js = "javascript:";
                    // Redeclaring a var without a value keeps its old value, so this guard stops
                    // the same video element from getting a second ended listener on later calls.
                    js += "var _ytrp_html5_video_last;";
                    js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
                    js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
                    {
                        js += "_ytrp_html5_video_last = _ytrp_html5_video;";
                        js += "function _ytrp_html5_video_ended() {";
                        {
                            // This call reaches Java only if an object named _VideoEnabledWebView
                            // is registered on the page.
                            js += "_VideoEnabledWebView.notifyVideoEnd();";
                        }
                        js += "}";
                        js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                    }
                    js += "}";
                    webView.loadUrl(js);
                }
            }

            // Window flags change last, after the view is in place.
            setFullscreen(true);
        }
    }
}
