/*
 * Callbacks for player lifecycle changes: stop, start, buffering, ready, error, release.
 */
package com.dallara.ad.sd.ps.vid;

/**
 * 播放器状态监听器
 */
public interface PlayerStateListener {

   void onStopped();
   void onStarted();
   void onBuffering();
   void onReadyToPlay();
   void onError();
   void onRelease();

}
