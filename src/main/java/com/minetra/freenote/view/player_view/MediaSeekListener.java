/*
 * Seek-complete listener registered by AudioPlayer; it takes no action when the event arrives.
 */
package com.minetra.freenote.view.player_view;

import android.media.MediaPlayer;

class MediaSeekListener implements MediaPlayer.OnSeekCompleteListener {
    MediaSeekListener(AudioPlayer ignored) {
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }
}
