/*
 * Wraps one MediaRecorder that writes AAC audio to a new file under freenote_audio on external
 * storage, and tracks the states prepared, recording, paused and stopped in a static int.
 * Starting, pausing and resuming also start or cancel a java.util.Timer. Its RecordTimerTask adds
 * one second to elapsedTime each second and posts the total through RecorderHandler to the
 * listener's view. resetRecorder swaps in a freshly prepared MediaRecorder with a new file, and
 * release stops and frees it and deletes the output file.
 */
package com.minetra.freenote.view.record_audio_view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;

public class AudioRecorder {

	// 1 prepared, 2 recording, 3 paused, 4 stopped
	private static int state;
	private RecorderProgressListener progressListener;
	private Timer timer;
	private MediaRecorder mediaRecorder;
	private long startTime;
	/**
	 * Package-private so RecordTimerTask can add 1000 per tick; it counts whole timer ticks in
	 * milliseconds, not wall-clock time.
	 */
	long elapsedTime;
	private String outputPath;
	/**
	 * Built from the external storage root, so every recording file lands in the same
	 * freenote_audio folder.
	 */
	private final String audioDir = Environment.getExternalStorageDirectory() + "/freenote_audio/";
	RecorderHandler handler;
	/**
	 * Copied into state by the constructor; it is still the state if prepareRecorder fails before
	 * setting 1.
	 */
	public static int initialState;

	public AudioRecorder(Context context) {
		state = initialState;
		handler = new RecorderHandler(this);
		prepareRecorder();

	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private void prepareRecorder() {
		mediaRecorder = new MediaRecorder();
		try {
			// MediaRecorder needs this order: source, then output format, then encoder, then
			// output file, and prepare last, or it throws IllegalStateException.
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			CharSequence time = DateFormat.format("yyyyMMdd", Calendar.getInstance(Locale.CHINA));
			// The name is the yyyyMMdd date, an underscore, the epoch milliseconds and .m4a, so
			// recorders prepared in different milliseconds get different files.
			final String recordName = time + "_" + System.currentTimeMillis() + ".m4a";

			File file = new File(audioDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			outputPath = audioDir + recordName;
			mediaRecorder.setOutputFile(outputPath);
			mediaRecorder.prepare();
			// Only reached when prepare succeeds; after a caught exception state keeps whatever
			// value it had before.
			state = 1;
		} catch (IllegalStateException e) {
			Log.i("failed!", e.getMessage());
		} catch (IOException e) {
			Log.i("failed!", e.getMessage());
		}
	}

	public int getState() {
		return state;
	}

	public void pauseRecording() {
		// MediaRecorder.pause and resume exist only from API 24, so on older devices this does
		// nothing and state stays 2.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			if (state == 2) {
				mediaRecorder.pause();
				// The timer is cancelled, not paused, so elapsedTime stays at its last whole
				// second until resumeRecording schedules a new timer.
				cancelTimer();
				state = 3;
			}
		}
	}

	public void release() {
		if (mediaRecorder != null) {
			// stop is only legal while recording or paused. A RuntimeException from a stop with no
			// captured data is logged, and the release goes on.
			if (state == 2 || state == 3) {
				try {
					mediaRecorder.stop();
				} catch (RuntimeException e) {
					Log.i("failed!", String.valueOf(e.getMessage()));
				}
			}
			mediaRecorder.release();
		}
		// The recording file is deleted here as well, so anything that needs it must happen before
		// release.
		deleteOutputFile();
		mediaRecorder = null;
		// After this the object cannot record again: the recorder and handler are null, so a new
		// AudioRecorder is needed.
		handler = null;
		cancelTimer();
		elapsedTime = 0;
		startTime = -1;
	}

	public void deleteOutputFile() {
		File file = new File(outputPath);
		if (file.exists()) {
			file.delete();
		}
	}

	public void clearOutputFile() {
		if (!TextUtils.isEmpty(outputPath)) {
			File file = new File(outputPath);
			if (file.exists()) {
				file.delete();
				outputPath = null;
			}
		}
	}

	public void resetRecorder() {
		// reset returns the MediaRecorder to idle before release frees it, and prepareRecorder
		// builds a new one with a new file and state 1. The previous file stays on disk;
		// discardRecording deletes it first.
		mediaRecorder.reset();
		mediaRecorder.release();
		prepareRecorder();
		cancelTimer();
		elapsedTime = 0;
		startTime = -1;
	}

	public void resumeRecording() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			if (state == 3) {
				mediaRecorder.resume();
				// A cancelled java.util.Timer cannot schedule again, so each resume creates a new
				// one whose first tick comes one second later.
				timer = new Timer();
				timer.schedule(new RecordTimerTask(this), 1000, 1000);
				state = 2;
			}
		}

	}

	public void startRecording() {
		if (state == 1 || state == 3) {
			mediaRecorder.start();
			startTime = System.currentTimeMillis();
			timer = new Timer();
			// Delay and period are 1000 ms, so after 3.5 s of recording elapsedTime is 3000.
			timer.schedule(new RecordTimerTask(this), 1000, 1000);
			state = 2;
		}
	}

	/**
	 * An exception from MediaRecorder.stop propagates with state left unchanged;
	 * RecordAudioPresenter.stopAndSave catches it and discards the file.
	 */
	public void stopRecording() throws Exception {
		if (state == 2 || state == 3) {
			mediaRecorder.stop();
			cancelTimer();
			state = 4;
		}
	}

	public long getElapsedTime() {
		return elapsedTime;
	}

	public String getOutputPath() {
		return outputPath;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setProgressListener(RecorderProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	/**
	 * The no-argument Handler constructor binds it to the Looper of the thread that built the
	 * AudioRecorder, so ticks from the timer thread are handled there. The WeakReference keeps
	 * queued messages from holding the recorder alive.
	 */
	static class RecorderHandler extends Handler {

		private WeakReference<AudioRecorder> recorderRef;

		public RecorderHandler(AudioRecorder recorder) {
			recorderRef = new WeakReference<>(recorder);
		}

		@Override
		public void handleMessage(Message msg) {
			// what 1 is a RecordTimerTask tick, and obj is the elapsed milliseconds boxed as a
			// Long.
			if (msg.what == 1) {
				long time = (long) msg.obj;
				// The listener is cast to RecordAudioPresenter.ProgressAdapter to reach its view,
				// so any other RecorderProgressListener would throw ClassCastException here.
				if (recorderRef.get() != null && recorderRef.get().progressListener != null) {
					((RecordAudioPresenter.ProgressAdapter) recorderRef.get().progressListener).view.updateTime(time);
				}
			}
		}
	}

	public interface RecorderProgressListener {

	}

}
