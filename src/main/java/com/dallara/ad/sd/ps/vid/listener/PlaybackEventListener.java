package com.dallara.ad.sd.ps.vid.listener;

/** The video core's playback events (api.PlaybackEventListener) under the name the player view uses. */
public interface PlaybackEventListener extends com.dallara.ad.sd.ps.vid.api.PlaybackEventListener {
}
