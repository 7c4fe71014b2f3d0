/*
 * When playback ends, tells the PlayerController's view callback through onPlaybackCompleted, then
 * marks the player COMPLETED, a state from which play may start again.
 */
package com.minetra.freenote.view.player_view;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayer player;

    MediaCompletionListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (player.callback != null) {
            PlayerViewCallback playerViewCallback = ((PlayerController.ControllerCallback)
                    player.callback).playerController.callback;
            if (playerViewCallback != null) {
                playerViewCallback.onPlaybackCompleted();
            }
        }
        player.state = PlayerState.COMPLETED;
    }
}
