/*
 * States AudioPlayer moves through, used to decide which MediaPlayer calls it performs.
 */
package com.minetra.freenote.view.player_view;

public enum PlayerState {
    IDLE(0),
    INIT(1),
    PREPARED(2),
    STOP(3),
    PLAYING(4),
    PAUSED(5),
    COMPLETED(6),
    RELEASED(7);

    PlayerState(int value) {
    }
}
