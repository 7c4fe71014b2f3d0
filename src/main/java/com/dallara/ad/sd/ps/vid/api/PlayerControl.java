package com.dallara.ad.sd.ps.vid.api;

/** A video player core the feed player drives (VideoPlayerCore). */
public interface PlayerControl {
}
