/*
 * Maps each RecordAudioView button to one call on the activity's recordAudioHelper. Start also
 * marks the note as having a recording, and sure copies the finished audio bean into the rich
 * editor.
 */
package com.minetra.freenote.activity.home;

import com.minetra.freenote.view.record_audio_view.RecordAudioView;

class NewNoteAudioListener implements RecordAudioView.RecordAudioActionListener {

    final NewNoteActivity activity;

    NewNoteAudioListener(NewNoteActivity newNoteActivity) {
        activity = newNoteActivity;
    }

    @Override // com.minetra.freenote.view.record_audio_view.RecordAudioView.RecordAudioActionListener
    public void onStartClick() {
        activity.recordAudioHelper.startRecording();
        // Set only on start, not on resume, and never cleared here, so it stays true after a reset
        // or cancel.
        activity.hasRecorded = true;
    }

    @Override // com.minetra.freenote.view.record_audio_view.RecordAudioView.RecordAudioActionListener
    public void onPauseClick() {
        activity.recordAudioHelper.pauseRecording();
    }

    @Override // com.minetra.freenote.view.record_audio_view.RecordAudioView.RecordAudioActionListener
    public void onResumeClick() {
        activity.recordAudioHelper.resumeRecording();
    }

    @Override // com.minetra.freenote.view.record_audio_view.RecordAudioView.RecordAudioActionListener
    public void onSureClick() {
        // The bean is read before resetRecording() and kept on the activity, then inserted into the editor.
        activity.recordAudioBean = activity.recordAudioHelper.getAudioBean();
        activity.recordAudioHelper.resetRecording();
        activity.rich_editor.insertAudio(activity.recordAudioBean);
    }

    @Override // com.minetra.freenote.view.record_audio_view.RecordAudioView.RecordAudioActionListener
    public void onStopClick() {
        // Stop saves the recording but does not insert it; only onSureClick puts audio into
        // rich_editor.
        activity.recordAudioHelper.stopAndSave();
    }

    @Override // com.minetra.freenote.view.record_audio_view.RecordAudioView.RecordAudioActionListener
    public void onResetClick() {
        activity.recordAudioHelper.resetRecording();
    }

    @Override // com.minetra.freenote.view.record_audio_view.RecordAudioView.RecordAudioActionListener
    public void onCancelClick() {
        // Cancel calls discardRecording while reset calls resetRecording. Neither touches
        // hasRecorded or recordAudioBean.
        activity.recordAudioHelper.discardRecording();
    }
}
