/*
 * A timer tick for AudioRecorder: each run on the Timer's thread adds 1000 ms to elapsedTime and
 * posts the new total as message 1 to the recorder's handler, so the third tick sends 3000.
 */
package com.minetra.freenote.view.record_audio_view;

import android.os.Message;

import java.util.TimerTask;

class RecordTimerTask extends TimerTask {

    final AudioRecorder recorder;

    RecordTimerTask(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        recorder.elapsedTime += 1000;
        Message message = recorder.handler.obtainMessage();
        message.what = 1;
        message.obj = recorder.elapsedTime;
        recorder.handler.sendMessage(message);
    }

}
