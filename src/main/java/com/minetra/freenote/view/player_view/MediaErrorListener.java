/*
 * Error listener that handles nothing. Returning false tells MediaPlayer the error is unhandled,
 * so the completion listener is called.
 */
package com.minetra.freenote.view.player_view;

import android.media.MediaPlayer;

class MediaErrorListener implements MediaPlayer.OnErrorListener {
    MediaErrorListener(AudioPlayer ignored) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
