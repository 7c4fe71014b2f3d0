/*
 * A FrameLayout that hosts a full-size MoveeRenderView and a VideoPlayerCore, and drives the core
 * by passing it numeric operations through dispatch. Construction reads the current mute state of
 * the music stream into both muted and savedMuted, creates the core, and adds the render view,
 * whose surface callbacks come back to this class. The callbacks hand each new Surface to the
 * core's MediaPlayer when one exists, or leave it stored on the core for the player it creates
 * later. Callers set a uri before start, because start does nothing without one. Mute changes go
 * through the system AudioManager, so they affect the whole music stream, and stop puts the mute
 * state back to the saved value.
 */
package com.dallara.ad.sd.ps.vid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dallara.ad.sd.ps.vid.api.PlaybackEventListener;
import com.dallara.ad.sd.ps.vid.api.PlayerControl;

public class MoveePlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    public PlayerControl player;
    public MoveeRenderView renderView;
    public AudioManager audioManager;
    public boolean muted = false;
    public boolean savedMuted = false;

    /**
     * The listener is stored on the core, which calls it from dispatch. The constructors always
     * create the core, so this only does nothing if player was cleared later.
     */
    public void setEventListener(PlaybackEventListener listener) {
        if (player != null) {
            ((VideoPlayerCore) player).eventListener = listener;
        }
    }

    public MoveePlayer(Context context) {
        super(context);
        setupPlayer();
    }

    public MoveePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPlayer();
    }

    public MoveePlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupPlayer();
    }

    private void setupPlayer() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        try {
            // On API 23 and up the mute flag is read directly; older versions count a stream
            // volume of zero as muted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                muted = audioManager.isStreamMute(AUDIO_STREAM);
            } else {
                int streamVolume = audioManager.getStreamVolume(AUDIO_STREAM);
                muted = streamVolume <= 0;
            }
            // savedMuted is the baseline that restoreVolume later returns the stream to.
            savedMuted = muted;
        }catch (Exception e){

        }
        // 9: released
        if (player == null || ((VideoPlayerCore) player).state == 9) {
            // The core needs the context because dispatch(1) passes it to setDataSource.
            player = new VideoPlayerCore();
            ((VideoPlayerCore) player).context = getContext();
        }
        if (player != null) {
            // Removing the old view keeps a single render view if setup runs again.
            if (renderView != null) {
                removeView(renderView);
            }
            renderView = new MoveeRenderView(getContext());
            renderView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // This class gets the surface callbacks, while the core's size callback goes to the
            // render view so that it can fit the video.
            renderView.setSurfaceTextureListener(this);
            ((VideoPlayerCore) player).renderListener = renderView;
            addView(renderView);
        }
    }


    public void setUri(Uri uri) {
        if (player != null) {
            VideoPlayerCore core = (VideoPlayerCore) player;
            // The core reads uri only in dispatch(1), so a new value takes effect the next time
            // the core creates its MediaPlayer.
            if (core.uri == null || !core.uri.equals(uri)) {
                core.uri = uri;
            }
        }
    }

    /**
     * The first start creates the MediaPlayer, which sets the data source and prepares
     * asynchronously; playback begins in the prepared callback. A core in error state 8 is
     * rebuilt.
     */
    public void start() {
        if (player == null || ((VideoPlayerCore) player).uri == null) {
            return;
        }
        // 3: start
        ((VideoPlayerCore) player).dispatch(3);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        if (player != null) {
            VideoPlayerCore core = (VideoPlayerCore) player;
            // The old Surface is released only after the player has been switched to the new one.
            // If no player exists yet, the new Surface waits on the core for createPlayer to
            // attach it.
            Surface previous = core.surface;
            Surface surface = core.surface = new Surface(surfaceTexture);
            if (core.mediaPlayer != null) {
                core.mediaPlayer.setSurface(surface);
            }
            if (previous != null) {
                previous.release();
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    /**
     * Returning true lets the view release the SurfaceTexture; the Surface built on it is released here.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (player != null) {
            VideoPlayerCore core = (VideoPlayerCore) player;
            if (core.mediaPlayer != null) {
                // The player is detached before its Surface is released, and the field is cleared
                // so that the next onSurfaceTextureAvailable starts from nothing.
                core.mediaPlayer.setSurface(null);
            }
            if (core.surface != null) {
                core.surface.release();
                core.surface = null;
            }
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * State 3 is set right after the prepared callback starts playback, and it stays until
     * completion, error or release changes it.
     */
    public boolean isPlaying() {
        // 3: started
        return player != null && ((VideoPlayerCore) player).state == 3;
    }

    /**
     * Release saves the playback position in the core unless it is within the last second, so a
     * later start recreates the player and seeks back to it.
     */
    public void stop() {
        if (player != null) {
            // 9: release
            ((VideoPlayerCore) player).dispatch(9);
        }
        restoreVolume();
    }

    /**
     * Same release as stop, but the mute state is left as it is.
     */
    public void release() {
        if (player != null) {
            ((VideoPlayerCore) player).dispatch(9);
        }
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        if (renderView != null) {
            renderView.setScaleType(scaleType);
        }
    }

    public Bitmap getBitmap() {
        VideoPlayerCore core = (VideoPlayerCore) player;
        // A frame is returned only strictly after the start and more than one second before the
        // end. For example, with a duration of 30000 and a position of 29500, this returns null.
        if (renderView != null && core.getPosition() > 0
                && core.getPosition() < getDuration() - 1000) {
            return renderView.getBitmap();
        }
        return null;
    }

    public int getStatus() {
        if (player == null) {
            return 0;
        }
        // This returns the raw core state code; it is -1 until the first MediaPlayer is created.
        return ((VideoPlayerCore) player).state;
    }

    public int getDuration() {
        if (player == null) {
            return 0;
        }
        MediaPlayer mediaPlayer = ((VideoPlayerCore) player).mediaPlayer;
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    /**
     * 获取剩余播放时间
     */
    public int getLeftTime() {
        int leftTime = 0;
        if (player != null) {
            MediaPlayer mediaPlayer = ((VideoPlayerCore) player).mediaPlayer;
            if (mediaPlayer != null) {
                // The result is in milliseconds. For example, 30000 - 12000 gives 18000; it is 0
                // while no MediaPlayer exists.
                leftTime = mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition();
            }
        }
        return leftTime;
    }

    public int getCurrentPosition() {
        if (player == null) {
            return 0;
        }
        return ((VideoPlayerCore) player).getPosition();
    }

    /**
     * This is the same stream that the core assigns to its MediaPlayer.
     */
    private static final int AUDIO_STREAM = AudioManager.STREAM_MUSIC;

    public boolean setMuted(boolean muted) {
        // When the request matches the cached flag, the AudioManager is not touched at all.
        if (this.muted == muted) {
            return this.muted;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int direction = muted ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE;
                // On API 23 and up the stream is muted with a mute or unmute adjustment;
                // FLAG_PLAY_SOUND asks for the feedback sound.
                audioManager.adjustStreamVolume(AUDIO_STREAM, direction, AudioManager.FLAG_PLAY_SOUND);
            } else {
                audioManager.setStreamMute(AUDIO_STREAM, muted);
            }
            // The cached flag changes only after the AudioManager call returns, so if the call
            // throws, the old value is returned.
            this.muted = muted;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        
        return this.muted;
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * Does nothing when muted already equals savedMuted. Otherwise muted is set back to savedMuted.
     */
    public void restoreVolume() {
        if(savedMuted == muted){
            return;
        }
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int direction = savedMuted ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE;
                audioManager.adjustStreamVolume(AUDIO_STREAM, direction, AudioManager.FLAG_PLAY_SOUND);
            } else {
                audioManager.setStreamMute(AUDIO_STREAM, savedMuted);
            }
            // As in setMuted, an exception leaves muted unchanged, and nothing is reported.
            muted = savedMuted;
        }catch (Exception ex){
        }
    }
}
