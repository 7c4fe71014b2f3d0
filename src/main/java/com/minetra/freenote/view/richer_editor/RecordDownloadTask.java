/*
 * Finds a playable source for a recorded clip and prepares the player with it. It tries the local
 * audioPath, then the cached copy at cachePath, then a download of netPath. A downloaded body goes
 * to the editor's writeAudioResponse, and the player is prepared from cachePath only after a
 * successful write.
 */
package com.minetra.freenote.view.richer_editor;

import android.text.TextUtils;

import com.minetra.freenote.model.AudioDownloader;
import com.minetra.freenote.model.ResultCallback;
import com.minetra.freenote.view.player_view.PlayerController;
import com.minetra.freenote.view.record_audio_view.RecordAudioBean;

import java.io.File;

import okhttp3.ResponseBody;

 class RecordDownloadTask implements Runnable {

	final RecordAudioBean bean;
	final PlayerController playerHolder;
	final RichTextEditor editor;

	RecordDownloadTask(RichTextEditor editor, RecordAudioBean bean, PlayerController playerController) {
		this.editor = editor;
		this.bean = bean;
		this.playerHolder = playerController;
	}

	@Override public void run() {
		// new File throws NullPointerException for a null path, so audioPath and cachePath must
		// both be set even when only netPath is used.
		File audio = new File(bean.audioPath);
		File copy = new File(bean.cachePath);
		if (audio.exists()) {
			playerHolder.setDataSource(audio.getPath());
			playerHolder.player.prepare();
		} else if (copy.exists()) {
			playerHolder.setDataSource(copy.getPath());
			playerHolder.player.prepare();
		}else if (!TextUtils.isEmpty(bean.netPath)){
			AudioDownloader downloader = new AudioDownloader();
			downloader.download(bean.netPath, new ResultCallback() {
				// A failed download is ignored, leaving the player unprepared.
				@Override public void onFailure() {
				}

				@Override public void onSuccess(Object data) {
					ResponseBody body = (ResponseBody) data;
					boolean isWriteSuccess = editor.writeAudioResponse(bean, body);
					if (isWriteSuccess) {
						playerHolder.setDataSource(bean.cachePath);
						playerHolder.player.prepare();
					}
				}
			});
		}
	}

}
