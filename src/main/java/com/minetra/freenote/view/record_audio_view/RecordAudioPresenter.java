/*
 * Drives an AudioRecorder for a RecordAudioUi. Each action re-reads the recorder's state code,
 * calls the matching recorder method only when that state allows it, and then switches the view.
 * stopAndSave turns the finished recording into a RecordAudioBean through AdUtils. Reset and
 * discard clear the bean and give the recorder a fresh file.
 */
package com.minetra.freenote.view.record_audio_view;

import android.content.Context;
import android.widget.Toast;

import com.dallara.ad.sd.download.AdUtils;

public class RecordAudioPresenter {

	private RecordAudioUi view;
	private AudioRecorder recorder;
	private int state;
	private RecordAudioBean audioBean;
	private Context context;

	public RecordAudioPresenter(Context context,RecordAudioUi view) {
		this.context = context;
		this.view = view;
		recorder = new AudioRecorder(context);
		// The adapter only carries the view; AudioRecorder's handler reads it to push the elapsed
		// time each second.
		recorder.setProgressListener(new ProgressAdapter(view));
	}

	static class ProgressAdapter implements AudioRecorder.RecorderProgressListener {

		final RecordAudioUi view;

		ProgressAdapter(RecordAudioUi view) {
			this.view = view;
		}
	}

	public void discardRecording() {
		// The current file is deleted first, because resetRecorder prepares a new file without
		// removing the old one.
		recorder.deleteOutputFile();
		recorder.resetRecorder();
		view.showReset();
		audioBean = null;
	}

	public RecordAudioBean getAudioBean() {
		return audioBean;
	}

	public void pauseRecording() {
		try {
			state = recorder.getState();
			if (state == 2) {
				recorder.pauseRecording();
				// State is read again because AudioRecorder.pauseRecording does nothing below API
				// 24, so the view shows paused only when the state really became 3.
				state = recorder.getState();
				if (state == 3) {
					view.showPaused();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void releaseRecorder() {
		recorder.release();
	}

	public void resetRecording() {
		recorder.resetRecorder();
		view.showReset();
		audioBean = null;
	}

	public void resumeRecording() {
		try {
			state = recorder.getState();
			if (state == 3) {
				recorder.resumeRecording();
				view.resume();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startRecording() {
		try {
			state = recorder.getState();
			if (state == 1 || state == 3) {
				recorder.startRecording();
				view.showRecording();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopAndSave() {
		try {
			state = recorder.getState();
			// Outside states 2 and 3 this is a no-op, and the bean is still built from the
			// recorder's current values.
			recorder.stopRecording();
			try {
				audioBean = AdUtils.createRecordAudioBean(recorder.getStartTime(), recorder.getElapsedTime(), recorder.getOutputPath());
			} catch (Exception e) {
				e.printStackTrace();
			}
			view.showStopped();
		} catch (Exception e) {
			e.printStackTrace();
			recorder.clearOutputFile();
			resetRecording();
			AdUtils.showToast(context, "录音时间过短", Toast.LENGTH_SHORT);
		}
	}
}
