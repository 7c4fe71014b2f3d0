package com.dallara.ad.sd.ps.vid.api;

/** Playback events of the video core; a listener overrides only what it needs. */
public interface PlaybackEventListener {

    void onPrepared();

    default void onBufferingUpdate(int percent) {
    }

    default void onPlaybackCompleted() {
    }

    default void onPlaybackError() {
    }
}
