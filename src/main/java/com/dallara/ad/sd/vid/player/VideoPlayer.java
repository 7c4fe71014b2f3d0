/*
 * Implemented by PxAdVideoPlayer, which needs setDataSource before start, resumes only after pause
 * or completion, and reports zero position and duration before preparing.
 */
package com.dallara.ad.sd.vid.player;

import android.net.Uri;

import java.util.Map;

/** The player a video controller drives (PxAdVideoPlayer). */
public interface VideoPlayer {

    int getCurrentPosition();

    int getDuration();

    int getBufferPercentage();

    void setMute(boolean mute);

    void setDataSource(Uri uri, Map<String, String> headers);

    boolean isIdle();

    boolean isPaused();

    boolean isCompleted();

    void start();

    void resume();

    void seekTo(int position);
}
