/*
 * Connects a player view's buttons to a PlayerController. Pause acts only while PLAYING, and start
 * acts only from PREPARED, PAUSED or COMPLETED. The controller's callback hears of a change only
 * after the player has switched, and the reported duration is stored in the RecordAudioBean.
 */
package com.minetra.freenote.view.richer_editor;

import com.minetra.freenote.view.player_view.PlayerController;
import com.minetra.freenote.view.player_view.PlayerState;
import com.minetra.freenote.view.player_view.PlayerView;
import com.minetra.freenote.view.record_audio_view.RecordAudioBean;

 class RecordPlayerCallback implements PlayerView.OnPlayerActionListener {

	final RecordAudioBean bean ;
	final PlayerController playerHolder;
	RecordPlayerCallback(RichTextEditor editor, RecordAudioBean bean, PlayerController playerController) {

		this.bean = bean;
		this.playerHolder = playerController ;
	}

	@Override public void onDurationReady(int duration) {
		// Stored in the bean so the duration stays with the clip's other data.
		bean.audioDuration = duration;
	}

	@Override public void onPause() {
		if (playerHolder.player.getState() == PlayerState.PLAYING){
			playerHolder.player.pause();
			if (playerHolder.callback != null) {
				playerHolder.callback.onPause();
			}
		}
	}

	@Override public void onStart() {
		PlayerState state = playerHolder.player.getState();
		// In any other state a start click leaves the player and callback untouched.
		if (state == PlayerState.PREPARED || state == PlayerState.PAUSED || state == PlayerState.COMPLETED) {
			playerHolder.player.play();
			if (playerHolder.callback != null) {
				playerHolder.callback.onStart();
			}
		}
	}


}
