/*
 * Callbacks that the playback code uses to drive a player view; all times are in milliseconds.
 */
package com.minetra.freenote.view.player_view;

public interface PlayerViewCallback {
    void onDurationReady(int durationMillis);//准备完成，及设置最大值

    void onPlaybackCompleted();//播放完成，设置初始状态

    void onProgressChanged(int progressMillis);//播放开始后。设置进度条

    void showCreateDate(long timeMillis);//将传入的文件创建日期，显示

    void reset();//重置

    void onStart();//开始前，将进度条设置为visible

    void onPause();//暂停
}
