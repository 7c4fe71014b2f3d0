/*
 * Wraps one android MediaPlayer in a state machine driven by integer operations passed to
 * dispatch, which both MoveePlayer and the MediaPlayer callbacks call. The player is created
 * lazily on the first start, wired with listeners that turn its callbacks into operations, then
 * given the uri and prepared asynchronously; preparation finishing starts playback at once.
 * Release keeps the resume position in seekPosition, and after a later start the first
 * buffering-end event seeks there before onPrepared is reported. The fields are public and are
 * shared with MoveePlayer, which sets uri, context, surface and the listeners directly.
 */
package com.dallara.ad.sd.ps.vid;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import com.dallara.ad.sd.ps.vid.api.PlaybackEventListener;
import com.dallara.ad.sd.ps.vid.api.PlayerControl;
import com.dallara.ad.sd.ps.vid.api.VideoSizeListener;

public class VideoPlayerCore implements PlayerControl {
    public Uri uri;
    public Context context;
    public Surface surface;
    /**
     * State codes: -1 no player yet, 0 initialized, 1 setting source, 5 preparing, 2 prepared, 3
     * started, 4 completed, 8 error, 9 released.
     */
    public int state = -1;
    /**
     * Holds 11 once buffering has ended; until then, buffering updates report 3.
     */
    public int lastOperation = -1;
    public int bufferPercent = -1;
    /**
     * The resume offset in milliseconds, set on release and used up by the next buffering end.
     */
    public int seekPosition = 0;
    /**
     * This stops a second seek from being issued while one is still pending.
     */
    public boolean seeking = false;
    public PlaybackEventListener eventListener;
    public VideoSizeListener renderListener;


    public MediaPlayer mediaPlayer;

    public int getPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }


    /**
     * This does nothing if a player exists. It ends with dispatch(0), so creating a player always
     * starts loading uri.
     */
    private void createPlayer() {
        if (mediaPlayer == null) {

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setScreenOnWhilePlaying(true);
            state = 0;
            seeking = false; // a new MediaPlayer has no seek pending
            mediaPlayer.setAudioStreamType(AUDIO_STREAM);
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        Log.e("moveeplayer", "media buffer end====> ready to play");
                        dispatch(11);
                    }
                    // Returning false reports the info event as not handled.
                    return false;
                }
            });
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // For example, a percent of 57 is reported as 3 before the first buffering end
                    // and as 57 after it.
                    bufferPercent = lastOperation != 11 ? 3 : percent;
                    dispatch(12);
                }
            });
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {

                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    if(renderListener != null){
                        renderListener.onVideoSizeChanged(width,height);
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    dispatch(4);
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    dispatch(2);
                }
            });
            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {

                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    Log.e("moveeplayer", "media on seek complete===>" + seeking);
                    // Seek completion reports onPrepared, so after a resume the listener hears it
                    // once the media is at the saved position.
                    seeking = false;
                    if (eventListener != null) {
                        eventListener.onPrepared();
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    dispatch(8);
                    // Returning false makes MediaPlayer also call the completion listener, so an
                    // error goes on to completion and release.
                    return false;
                }
            });
            // A surface that arrived before the player existed is attached here.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            dispatch(0);
        }
    }

    /**
     * 播放器操作
     */
    public void dispatch(int operation) {
        Log.e("moveeplayer", "media player operation=====================================>" + operation + " status===>" + state + " isSeeking==>" + seeking);
        switch (operation) {
            case 0: // initialized
                state = 0;
                // Initialization goes straight on to setting the data source.
                this.dispatch(1);
                break;
            case 1: // set data source and prepare
                state = 1;
                Log.e("moveeplayer", "media player INITIALZED=============================================>" + seekPosition);
                // State becomes 5 only if prepareAsync was reached. On an exception it goes to
                // error state 8, and start then rebuilds through reset.
                try {
                    mediaPlayer.setDataSource(context, uri);
                    mediaPlayer.prepareAsync();
                    state = 5;
                } catch (Exception e) {
                    e.printStackTrace();
                    dispatch(8);
                }
                break;
            case 2: // prepared
                // Playback starts as soon as preparation finishes, so state 2 lasts only until the
                // start call returns.
                this.state = 2;
                Log.e("moveeplayer", "media player PREPARED=============================================>");
                try {
                    mediaPlayer.start();
                }catch (Exception ex){
                    ex.printStackTrace();
                }

                this.state = 3;
                break;
            case 3: // start
                if (mediaPlayer == null) {
                    //延迟创建
                    createPlayer();
                }
                // States 1 and 5 (loading) and 3 (playing) need nothing more; a freshly created
                // player is already in 5 by this point.
                boolean isPlaying = state == 3;
                if (!isPlaying && state != 1 && state != 5) {
                    Log.e("moveeplayer", "media player STARTED=============================================>");
                    if (state == 8) {
                        //重建
                        this.dispatch(10);
                    }
                }
                break;
            case 11: // buffering end
                lastOperation = 11;
                // For example, after a release at 12000 ms, the next buffering end seeks to 12000
                // and clears the offset, leaving onPrepared to the seek callback.
                if (seekPosition != 0) {
                    if (seeking) {
                        return;
                    }
                    seeking = true;
                    mediaPlayer.seekTo(seekPosition);
                    seekPosition = 0;
                } else {
                    if (eventListener != null) {
                        eventListener.onPrepared();
                    }
                }
                break;
            case 12: // buffering update
                if (eventListener != null) {
                    eventListener.onBufferingUpdate(bufferPercent);
                }
                break;
            case 4: // completed
                state = 4;
                Log.e("moveeplayer", "media player COMPLETED=============================================>");
                if (eventListener != null) {
                    eventListener.onPlaybackCompleted();
                }
                // On completion the position is within the last second, so release resets
                // seekPosition to 0 and the next start plays from the beginning.
                dispatch(9);
                break;
            case 8: // error
                Log.e("moveeplayer", "media player ERROR=============================================>");
                state = 8;
                if (eventListener != null) {
                    eventListener.onPlaybackError();
                }
                break;
            case 10: // reset
                Log.e("moveeplayer", "media player RESET=============================================>");
                try {
                    // Reset discards any existing player and builds a new one, which again sets
                    // the data source and prepares.
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    createPlayer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 9: // release
                // The assignment in the condition saves the current position. For example, 12000
                // of 30000 is kept, while 29500 is within the final second and becomes 0. With no
                // player, the earlier value stays.
                if (mediaPlayer != null && (seekPosition = mediaPlayer.getCurrentPosition()) >= mediaPlayer.getDuration() - 1000) {
                    seekPosition = 0;
                }
                // The state is set before the release attempt, so callers see 9 even if releasing
                // throws.
                state = 9;
                Log.e("moveeplayer", "media player RELEASE=============================================>" + (mediaPlayer == null ? "null" : mediaPlayer.getCurrentPosition()) + " duration==>" + (mediaPlayer == null ? "null" : mediaPlayer.getDuration()));
                try {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private static final int AUDIO_STREAM = AudioManager.STREAM_MUSIC;
}
