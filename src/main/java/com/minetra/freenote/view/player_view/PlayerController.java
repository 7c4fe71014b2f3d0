/*
 * Creates an AudioPlayer and gives it a ControllerCallback that holds both this controller and the
 * view callback. The player's listeners and progress handler reach the view through that object.
 */
package com.minetra.freenote.view.player_view;

import android.content.Context;
import android.text.TextUtils;

public class PlayerController {
    public PlayerViewCallback callback;
    public AudioPlayer player;

    public PlayerController(Context context, PlayerViewCallback callback) {
        this.callback = callback;
        this.player = new AudioPlayer();
        this.player.setCallback(new ControllerCallback(this, callback));
    }

    public void setDataSource(String path) {
        // Empty paths are dropped here before AudioPlayer sees them.
        if (!TextUtils.isEmpty(path)) {
            this.player.setDataSource(path);
        }
    }

    /**
     * Completion and duration events go through playerController.callback, and progress goes
     * through viewCallback. Both start as the same object, but callback is public and may be
     * replaced later, after which the two routes differ.
     */
    static class ControllerCallback implements AudioPlayer.PlayerCallback {
        final PlayerController playerController;
        final PlayerViewCallback viewCallback;

        ControllerCallback(PlayerController controller, PlayerViewCallback viewCallback) {
            this.playerController = controller;
            this.viewCallback = viewCallback;
        }
    }
}
