/*
 * Flips the PasswordView cursor flag each timer tick and redraws it via postInvalidate from the
 * timer thread.
 */
package com.minetra.freenote.view.passwordview;

import java.util.TimerTask;

class CursorBlinkTask extends TimerTask {
    final PasswordView view;

    CursorBlinkTask(PasswordView view) {
        this.view = view;
    }


    @Override
    public void run() {

        view.cursorVisible = !view.cursorVisible;
        view.postInvalidate();
    }
}
