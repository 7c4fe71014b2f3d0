package com.dallara.ad.sd.ps.vid.api;

/** Told the video's size so the render view can keep its aspect ratio. */
public interface VideoSizeListener {

    void onVideoSizeChanged(int width, int height);
}
