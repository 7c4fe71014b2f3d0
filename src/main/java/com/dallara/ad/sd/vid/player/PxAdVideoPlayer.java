/*
 * The data source and mute flag are stored first, and start then builds a MediaPlayer only from
 * idle. prepareAsync leads to onPrepared, which starts playback at once. The TextureView's Surface
 * arrives through the texture callbacks, independent of start, and is attached whenever both
 * exist, so either order works. Every transition goes through setState, which forwards the new
 * code to the controller. release drops the MediaPlayer and returns to idle, so start can run
 * again.
 */
package com.dallara.ad.sd.vid.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.dallara.ad.clear.view.PxVideoController;

import java.util.Map;

/**
 * Plays the reward video on a TextureView with MediaPlayer and reports its state to the
 * controller laid over it (-1 error, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 buffering,
 * 7 completed).
 */
public class PxAdVideoPlayer extends FrameLayout implements VideoPlayer, TextureView.SurfaceTextureListener {

    /**
     * Codes passed to controller.onPlayStateChanged. 6 is not defined here, and nothing in this
     * class sets STATE_BUFFERING.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING = 5;
    public static final int STATE_COMPLETED = 7;

    private final TextureView textureView;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private PxVideoController controller;
    /**
     * uri, headers and mute are kept until start or applyMute so they apply to a MediaPlayer
     * created later.
     */
    private Uri uri;
    private Map<String, String> headers;
    private boolean mute;
    private int state = STATE_IDLE;
    private int bufferPercentage;

    public PxAdVideoPlayer(Context context) {
        this(context, null);
    }

    public PxAdVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * The old controller view is removed before the new one is added. The controller is added
     * after the TextureView, so it draws on top.
     */
    public void setController(PxVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.setVideoPlayer(this);
    }

    private void setState(int newState) {
        // The controller is notified on every call, even when the code does not change.
        state = newState;
        if (controller != null) {
            controller.onPlayStateChanged(newState);
        }
    }

    @Override
    public void setDataSource(Uri uri, Map<String, String> headers) {
        this.uri = uri;
        this.headers = headers;
    }

    @Override
    public void start() {
        // A second start while preparing or playing does nothing; only release brings the state
        // back to idle.
        if (state != STATE_IDLE || uri == null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        // Applied before preparing, so setMute(true) called before start takes effect.
        applyMute();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The controller sees 2, then onVideoPrepared, then 3, all in the same callback.
                setState(STATE_PREPARED);
                if (controller != null) {
                    controller.onVideoPrepared();
                }
                mp.start();
                setState(STATE_PLAYING);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_COMPLETED);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(STATE_ERROR);
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // Only stored for getBufferPercentage; neither the state nor the controller is
                // touched.
                bufferPercentage = percent;
            }
        });
        try {
            mediaPlayer.setDataSource(getContext(), uri, headers);
            // If the texture is not ready yet, onSurfaceTextureAvailable attaches the surface
            // later.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            setState(STATE_PREPARING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Reached when setDataSource throws, for example on an unreadable uri. The state stays
            // at error, so start will not retry until release.
            setState(STATE_ERROR);
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public void pause() {
        if (mediaPlayer != null && state == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        }
    }

    @Override
    public void resume() {
        // After completion, MediaPlayer.start plays again from the beginning.
        if (mediaPlayer != null && (state == STATE_PAUSED || state == STATE_COMPLETED)) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Set directly, so the controller is not told of this change.
        state = STATE_IDLE;
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer != null && state != STATE_IDLE && state != STATE_ERROR ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        // Zero until prepared; every state from 2 upward (playing 3, paused 4, completed 7) passes
        // the check.
        return mediaPlayer != null && state >= STATE_PREPARED ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
        applyMute();
    }

    private void applyMute() {
        if (mediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    @Override
    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    @Override
    public boolean isCompleted() {
        return state == STATE_COMPLETED;
    }

    @Override
    public void seekTo(int position) {
        if (mediaPlayer != null && state >= STATE_PREPARED) {
            mediaPlayer.seekTo(position);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Wraps the texture, and attaches it at once if a player already exists.
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The surface is detached from the player before it is released. Returning true lets the
        // TextureView release the SurfaceTexture.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
        }
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
