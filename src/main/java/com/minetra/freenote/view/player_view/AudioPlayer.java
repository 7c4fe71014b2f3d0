/*
 * Wraps a MediaPlayer and keeps a PlayerState that decides which calls act. setDataSource moves to
 * INIT when the file exists, prepare starts preparing asynchronously, MediaPreparedListener sets
 * PREPARED, play and pause switch between PLAYING and PAUSED, and completion sets COMPLETED. While
 * playing, a Handler message loop reports the position about once a second to the view callback
 * held by PlayerController.ControllerCallback. Errors are printed and swallowed.
 */
package com.minetra.freenote.view.player_view;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class AudioPlayer {
    private String filePath;
    PlayerState state;
    MediaPlayer mediaPlayer;
    /**
     * Holds the player weakly. Message 1 reposts itself every 1000 ms only while the state is
     * PLAYING, so the loop ends at the first tick after pause or completion.
     */
    private static class ProgressHandler extends Handler{
        private WeakReference<AudioPlayer> actRef;

        public ProgressHandler(AudioPlayer mainActivity) {
            actRef = new WeakReference<AudioPlayer>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch ( msg.what ) {
                case 1:
                    try{
                        AudioPlayer activity = actRef.get();

                        if ( activity.state == PlayerState.PLAYING ) {
                            int ms = activity.getCurrentPosition();
                            // A negative position is skipped; getCurrentPosition returns -1 once
                            // mediaPlayer is null.
                            if ( ms >= 0 )
                                ((PlayerController.ControllerCallback)activity.callback).viewCallback.onProgressChanged(ms);

                            Message msgRun = new Message();
                            msgRun.what = 1;
                            sendMessageDelayed(msgRun, 1000);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so an AudioPlayer
     * must be created on a thread that has one.
     */
    private ProgressHandler progressHandler = new ProgressHandler(this);
    /**
     * Written by MediaPreparedListener when preparation finishes.
     */
    long durationMs;
    PlayerCallback callback;

    /**
     * An empty interface. The listeners and the handler cast it to
     * PlayerController.ControllerCallback to reach the view and the controller.
     */
    public interface PlayerCallback {
    }

    public AudioPlayer() {
        state = PlayerState.IDLE;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this));//准备完成，及设置最大值
        mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this));//播放完成，设置初始状态
        mediaPlayer.setOnErrorListener(new MediaErrorListener(this));
        mediaPlayer.setOnSeekCompleteListener(new MediaSeekListener(this));
    }

    public void pause() {
        try{
            if ( mediaPlayer != null ) {
                // Both checks must pass, so pause acts only from PLAYING.
                if ( mediaPlayer.isPlaying() && state == PlayerState.PLAYING ) {
                    mediaPlayer.pause();
                    state = PlayerState.PAUSED;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void play() {
        try{
            if ( mediaPlayer != null ) {
                // COMPLETED is accepted, so playback can start again after the end.
                if ( !mediaPlayer.isPlaying() && (state == PlayerState.PREPARED || state == PlayerState.PAUSED || state == PlayerState.COMPLETED) ) {
                    mediaPlayer.start();
                    state = PlayerState.PLAYING;

                    // Removing pending ticks first keeps a single progress loop running when play
                    // is called again.
                    progressHandler.removeMessages(1);
                    Message msg = new Message();
                    msg.what = 1;
                    progressHandler.sendMessage(msg);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void prepare() {
        try{
            if ( mediaPlayer != null ) {
                // Only INIT can prepare; the result arrives through MediaPreparedListener.
                if ( state == PlayerState.INIT )
                    mediaPlayer.prepareAsync();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void release() {
        try{
            mediaPlayer.release();
            state = PlayerState.RELEASED;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Releases the player, drops the references and then deletes the file at the stored
     * data-source path from disk. After this, only the null-checked methods can still be called.
     */
    public void destroy(){
        try{
            release();
            mediaPlayer = null;
            progressHandler = null;
            if(!TextUtils.isEmpty(filePath)){
                File file = new File(filePath);
                if(file.exists()) file.delete();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 in every state except PREPARED, including PLAYING and PAUSED; durationMs keeps
     * the value cached at preparation.
     */
    public int getDuration() {
        if ( state != null && state == PlayerState.PREPARED )
            return mediaPlayer.getDuration();
        return -1;
    }

    public PlayerState getState() {
        return state;
    }

    public void setDataSource(String path) {
        try{
            // The path is stored even when the file is missing; in that case the state stays as it
            // was, so prepare does nothing.
            filePath = path;
            if (!TextUtils.isEmpty(path) &&
                    !TextUtils.isEmpty(filePath) &&
                    new File(filePath).exists()) {
                mediaPlayer.setDataSource(path);
                state = PlayerState.INIT;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public int getCurrentPosition() {
        if ( this.mediaPlayer != null ) {
            return this.mediaPlayer.getCurrentPosition();
        }

        return -1;
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }
}
