/*
 * Drives the on-screen controls of a video player: a cover image, loading indicator, center start
 * button, mute toggle, countdown bar and seek bar, all inflated from one layout. Callers give it a
 * URL with setUrl, which sends http and https addresses through a shared ProxyCache, and then
 * attach the player with setVideoPlayer, which passes on the stored URI and mute flag. Player
 * state codes arrive in onPlayStateChanged, and updateProgress reads position, duration and buffer
 * from the player; both update the views and forward events to the RewardVideoListener when one is
 * set. Clicks and the end of a seek-bar drag call straight into the player.
 */
package com.dallara.ad.clear.view;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import sdk.base.util.text.ColorListUtils;
import sdk.core.ad.media.video.listener.RewardVideoListener;
import sdk.core.ad.media.video.holder.CacheHolder;
import sdk.core.ad.media.video.cache.ProxyCache;
import sdk.core.ad.media.video.cache.ProxyConfig;
import sdk.core.ad.media.video.cache.file.NameGenerator;
import sdk.core.ad.media.video.cache.file.SizeLimiter;
import sdk.core.ad.media.video.cache.limit.FileCountLimiter;
import sdk.core.ad.media.video.cache.source.ContextFileSource;

import com.dallara.ad.sd.ps.img.CompactImageView;
import com.dallara.ad.sd.vid.controller.IVideoController;
import com.dallara.ad.sd.vid.player.VideoPlayer;
import com.dallara.ad.sd.vid.view.PlayProgressBar;
import com.sylavex.cooperativestorelib.R;

import java.io.File;

public abstract class PxVideoController extends IVideoController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public Context context;

    public ImageView startButton;
    public CompactImageView coverView;
    public LinearLayout loadingLayout;
    public ImageView muteButton;
    public PlayProgressBar countDownBar;
    public SeekBar seekBar;
    /**
     * Set by setUrl, possibly rewritten to the proxy address, and read by setVideoPlayer; it stays
     * null until setUrl gets a non-empty URL.
     */
    public Uri videoUri;
    /**
     * Kept alongside the copy given to the superclass so this class can report events itself;
     * every use checks it for null.
     */
    public RewardVideoListener videoListener;

    /**
     * Remembered so setVideoPlayer can apply it to a player attached later; setMute keeps it equal
     * to the mute button's selected state.
     */
    public boolean mute = false;

    public PxVideoController(Context context) {
        super(context);
        this.context = context;
        // getLayoutId is called here, before any subclass field initializers have run, so an
        // override must not read subclass fields; every view looked up below must exist in that
        // layout or the casts and listener calls fail.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        coverView = (CompactImageView) findViewById(R.id.px_cover_img);
        loadingLayout = (LinearLayout) findViewById(R.id.px_ll_loading);
        TextView loadText = (TextView) findViewById(R.id.px_load_text);
        RelativeLayout topContainer = (RelativeLayout) findViewById(R.id.px_top);
        LinearLayout bottomContainer = (LinearLayout) findViewById(R.id.px_bottom);
        muteButton = (ImageView) findViewById(R.id.px_mute_btn);
        countDownBar = (PlayProgressBar) findViewById(R.id.px_count_down_time);
        seekBar = (SeekBar) findViewById(R.id.px_seek);
        startButton = (ImageView) findViewById(R.id.px_center_start);

        startButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        setOnClickListener(this);
        // VideoTouchListener consumes every touch, so the seek bar's own touch handling does not
        // run.
        seekBar.setOnTouchListener(new VideoTouchListener(this));

    }

    @Override
    public int getLayoutId() {
        return R.layout.px_v_p_c;
    }

    /**
     * 重置视频播放状态(注意这里的重置会影响UI,回到初始状态)
     */
    @Override
    public void resetPlayer() {
        stopProgress();
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        startButton.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public CompactImageView getCoverView() {
        return coverView;
    }

    @Override
    public void onPlayProgress(long time, int percent) {
    }

    @Override
    public void setOnPxVideoListener(RewardVideoListener pxVideoListener) {
        super.setOnPxVideoListener(pxVideoListener);
        this.videoListener = pxVideoListener;
    }

    @Override
    public void onBufferProgress(int percent) {
    }

    @Override
    public void onVideoPrepared() {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Each code is handled by what it triggers: -1 stops progress and reports an error; 1
        // shows cover and loading and hides start; 2 starts progress and reports prepared; 3 hides
        // all overlays and reports start; 4 shows the start button and reports pause; 5 and 6 show
        // loading over the video; 7 stops progress, hides countdown and mute and reports
        // completion; any other code is ignored.
        switch (playState) {
            case -1:
                stopProgress();
                if (videoListener != null) {
                    videoListener.onVideoError();
                }
                break;
            case 1:
                coverView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.GONE);
                break;
            case 2:
                startProgress();
                if (videoListener != null) {
                    videoListener.onVideoPrepared();
                }
                break;
            case 3:
                coverView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                startButton.setVisibility(View.GONE);
                if (videoListener != null) {
                    videoListener.onVideoStart();
                }
                break;
            case 7:
                stopProgress();
                coverView.setVisibility(View.VISIBLE);
                countDownBar.setVisibility(View.GONE);
                muteButton.setVisibility(View.GONE);
                if (videoListener != null) {
                    videoListener.onVideoComplete();
                }
                break;
            case 4:
                coverView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                startButton.setVisibility(View.VISIBLE);
                if (videoListener != null) {
                    videoListener.onVideoPause();
                }
                break;
            case 5:
            case 6:
                coverView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
    }

    @Override
    public void updateProgress() {
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        int bufferPercentage = player.getBufferPercentage();
        seekBar.setSecondaryProgress(bufferPercentage);
        // Percent played, truncated: position 15000 of duration 60000 gives 25, and 59999 of 60000
        // gives 99.998, stored as 99.
        int progress = (int) (100f * position / duration);

        seekBar.setProgress(progress);
        countDownBar.updateTime(player.getCurrentPosition(), player.getDuration());
        countDownBar.setVisibility(VISIBLE);

        if (videoListener != null) {
            videoListener.onProgress(progress, position, duration);
        }

        // Buffering is forwarded only for values 0 to 99, so once the buffer reaches 100 the
        // listener hears nothing more.
        if (bufferPercentage >= 0 && bufferPercentage < 100) {
            setBufferProgressListener(bufferPercentage);
        }
    }

    private void setBufferProgressListener(int bufferPercentage) {
        if (videoListener != null) {
            videoListener.onBufferingUpdate(bufferPercentage);
        }
    }

    @Override
    public void setMute(boolean mute) {
        // Field, button state and player are kept in step; with no player yet, setVideoPlayer
        // applies the stored flag later.
        this.mute = mute;
        muteButton.setSelected(mute);
        if (player != null) {
            player.setMute(mute);
        }
    }

    @Override
    public void setImage(int resId) {

    }

    @Override
    public void setImage(String imageUrl) {

    }

    @Override
    public void setUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String newUrl = url;
        // Only http and https addresses go through the proxy cache; any other string is parsed as
        // given.
        if (newUrl.startsWith("http://") || newUrl.startsWith("https://")) {
            // The proxy is built once and shared through CacheHolder.instance, so the directory
            // and limits chosen below apply to every later URL.
            if (CacheHolder.instance == null) {
                CacheHolder.instance = new CacheHolder();
            }
            CacheHolder holder = CacheHolder.instance;
            if (holder.proxyCache == null) {
                Context applicationContext = context.getApplicationContext();
                ContextFileSource fileSource = new ContextFileSource(applicationContext);
                // If getExternalStorageState throws NullPointerException, storageState keeps its
                // initial value, which does not match "mounted", so the external branch is
                // skipped.
                String storageState = "";
                try {
                    storageState = Environment.getExternalStorageState();
                } catch (NullPointerException e) {
                }
                File cacheDir;
                // The base directory is picked in order: Android/data/<package>/cache on mounted
                // external storage, created if needed; otherwise the app's internal cache
                // directory; otherwise a path built from the package name. A video-cache subfolder
                // inside it holds the files.
                if ("mounted".equals(storageState)) {
                    File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
                    cacheDir = new File(new File(dataDir, applicationContext.getPackageName()), "cache");
                    if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                        Log.w("StorageUtils", "Unable to create external cache directory");
                        cacheDir = null;
                    }
                } else {
                    cacheDir = null;
                }
                if (cacheDir == null) {
                    cacheDir = applicationContext.getCacheDir();
                }
                if (cacheDir == null) {
                    String cachePath = ColorListUtils.appendPackageName(applicationContext, ColorListUtils.start("/data/data/"), "/cache/");
                    Log.w("StorageUtils", "Can't define system cache directory! '" + cachePath + "%s' will be used.");
                    cacheDir = new File(cachePath);
                }
                File videoCacheDir = new File(cacheDir, "video-cache");
                new SizeLimiter(536870912L);
                NameGenerator nameGenerator = new NameGenerator();
                FileCountLimiter countLimiter = new FileCountLimiter();
                SizeLimiter sizeLimiter = new SizeLimiter(104857600L);
                ProxyConfig config = new ProxyConfig(videoCacheDir, nameGenerator, sizeLimiter, fileSource, countLimiter);
                holder.proxyCache = new ProxyCache(config, null);
            }
            // Replaces the remote address with the proxy's local address for it, so playback reads
            // through the cache.
            newUrl = holder.proxyCache.getProxyUrl(newUrl);
        }
        Uri uri = Uri.parse(newUrl);
        // Only stores the URI; it reaches the player in setVideoPlayer, so setUrl must run first.
        setVideoURI(uri);
    }

    private void setVideoURI(Uri uri) {
        this.videoUri = uri;
    }

    @Override
    public void setVideoPlayer(VideoPlayer videoPlayer) {
        super.setVideoPlayer(videoPlayer);
        // Passes the URI stored by setUrl, which is null if setUrl never received a non-empty URL.
        player.setDataSource(videoUri,null);
        if (player != null) {
            // Reapplies the mute flag so a choice made before the player existed takes effect.
            player.setMute(mute);
        } else {
            Log.d("PxVideoController", "when you set the mute, VideoPlayer is null !");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            // The start button either starts playback from idle or resumes from pause; in any
            // other state the click does nothing.
            if (player.isIdle()) {
                player.start();
            } else if (player.isPaused()) {
                startButton.setVisibility(GONE);
                player.resume();
            }
        } else if (v == muteButton) {
            // The button's selected state is the toggle source, and setMute updates it, so each
            // click flips mute.
            setMute(!muteButton.isSelected());
        } else if (v == this) {
            if (videoListener != null) {
                videoListener.onVideoClick();
            }
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player.isCompleted() || player.isPaused()) {
            player.resume();
        }
        int duration = player.getDuration();
        // Maps the percent back to a position: duration 60000 with progress 25 gives 15000.
        int newPosition = (int) (duration * seekBar.getProgress() / 100f);
        player.seekTo(newPosition);
    }
}
