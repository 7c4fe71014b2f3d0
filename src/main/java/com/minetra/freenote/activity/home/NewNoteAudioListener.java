package com.minetra.freenote.activity.home;

import com.minetra.freenote.view.record_audio_view.RecordAudioView;

/**
 * Passes the record view's buttons to recordAudioHelper and puts the finished recording into the
 * editor.
 */
class NewNoteAudioListener implements RecordAudioView.RecordAudioActionListener {

    final NewNoteActivity activity;

    NewNoteAudioListener(NewNoteActivity newNoteActivity) {
        activity = newNoteActivity;
    }

    @Override // com.minetra.freenote.view.record_audio_view.RecordAudioView.RecordAudioActionListener
    public void onStartClick() {
        activity.recordAudioHelper.start();
        // Set as soon as recording starts. No handler here clears it, so it stays true after a
        // cancel or reset.
        activity.hasRecorded = true;
    }

    @Override // com.minetra.freenote.view.record_audio_view.RecordAudioView.RecordAudioActionListener
    public void onPauseClick() {
        activity.recordAudioHelper.pause();
    }

    @Override // com.minetra.freenote.view.record_audio_view.RecordAudioView.RecordAudioActionListener
    public void onResumeClick() {
        activity.recordAudioHelper.resume();
    }

    @Override // com.minetra.freenote.view.record_audio_view.RecordAudioView.RecordAudioActionListener
    public void onSureClick() {
        // The bean is read before reset() and kept on the activity, then inserted into the editor.
        activity.recordAudioBean = activity.recordAudioHelper.getRecordAudioBean();
        activity.recordAudioHelper.reset();
        activity.rich_editor.insertAudio(activity.recordAudioBean);
    }

    @Override // com.minetra.freenote.view.record_audio_view.RecordAudioView.RecordAudioActionListener
    public void onStopClick() {
        activity.recordAudioHelper.stop();
    }

    @Override // com.minetra.freenote.view.record_audio_view.RecordAudioView.RecordAudioActionListener
    public void onResetClick() {
        activity.recordAudioHelper.reset();
    }

    @Override // com.minetra.freenote.view.record_audio_view.RecordAudioView.RecordAudioActionListener
    public void onCancelClick() {
        activity.recordAudioHelper.cancel();
    }
}
