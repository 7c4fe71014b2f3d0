/*
 * Runs when asynchronous preparation finishes: it sets PREPARED, caches the duration and passes
 * the duration to the controller's view callback.
 */
package com.minetra.freenote.view.player_view;

import android.media.MediaPlayer;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioPlayer player;

    MediaPreparedListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The state must be set before getDuration is called below, because getDuration returns -1
        // in any state other than PREPARED.
        player.state = PlayerState.PREPARED;
        player.durationMs = player.mediaPlayer.getDuration();

        // call callback if set
        if (player.callback != null) {
            PlayerController controller = ((PlayerController.ControllerCallback) player.callback).playerController;
            if (controller.callback != null) {
                int duration = controller.player.getDuration();
                // Non-positive durations are reported as 0.
                if (duration > 0) {
                    controller.callback.onDurationReady(duration);
                } else {
                    controller.callback.onDurationReady(0);
                }
            }
        }
    }
}
