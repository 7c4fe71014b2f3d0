/*
 * A concrete controller supplies the layout, the cover view and the reactions to player callbacks.
 * The player and listener are handed in from outside through the setters and kept in protected
 * fields for subclasses. Progress polling is a self-repeating Runnable on a main-looper Handler:
 * startProgress begins it and stopProgress ends it.
 */
package com.dallara.ad.sd.vid.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.dallara.ad.sd.ps.img.CompactImageView;
import com.dallara.ad.sd.vid.player.VideoPlayer;

import sdk.core.ad.media.video.listener.RewardVideoListener;

/**
 * The controls laid over a video player. The player reports its state through onPlayStateChanged
 * (-1 error, 1 preparing, 2 prepared, 3 playing, 4 paused, 5/6 buffering, 7 completed); while
 * progress runs, updateProgress is called on the UI thread every second.
 */
public abstract class IVideoController extends FrameLayout {

    public static final long PROGRESS_INTERVAL_MS = 1000;

    protected VideoPlayer player;
    protected RewardVideoListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run schedules the next one, so ticks continue about once a second until stopProgress
     * removes the callback.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public IVideoController(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    public abstract void resetPlayer();

    public abstract CompactImageView getCoverView();

    public abstract void onPlayProgress(long time, int percent);

    public abstract void onBufferProgress(int percent);

    public abstract void onVideoPrepared();

    public abstract void onPlayStateChanged(int playState);

    public abstract void updateProgress();

    public abstract void setMute(boolean mute);

    public abstract void setImage(int resId);

    public abstract void setImage(String imageUrl);

    public abstract void setUrl(String url);

    public void setOnPxVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void setVideoPlayer(VideoPlayer videoPlayer) {
        this.player = videoPlayer;
    }

    protected void startProgress() {
        // Removing first keeps a single tick chain even if startProgress is called twice. The
        // first update runs on the next pass of the main loop, not inside this call.
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    protected void stopProgress() {
        handler.removeCallbacks(progressTick);
    }
}
