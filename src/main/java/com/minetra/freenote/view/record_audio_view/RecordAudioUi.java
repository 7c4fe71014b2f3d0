/*
 * Callbacks the presenter uses to switch the recording widget's display and show elapsed time.
 */
package com.minetra.freenote.view.record_audio_view;

public interface RecordAudioUi {
    void showRecording();

    void showStopped();

    void showReset();

    void updateTime(long elapsedTime);

    void showPaused();

    void resume();
}
