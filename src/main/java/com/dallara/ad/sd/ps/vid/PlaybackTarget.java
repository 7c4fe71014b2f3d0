/*
 * Contract for a view that the scheduler polls every second and ranks by distance.
 */
package com.dallara.ad.sd.ps.vid;

/**
 * 播放目标
 */
public interface PlaybackTarget {

    void setUpdater(MoveeAdVideoPlayer.Updater updater);

    void onDeselected();

    void onTick();

    void onSelected();

    boolean isInView();

    int getDistance();


}
