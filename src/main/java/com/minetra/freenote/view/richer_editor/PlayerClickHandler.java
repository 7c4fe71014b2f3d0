/*
 * Long-press listener for an audio player view that hands the pressed view and its
 * PlayerController to the editor's showDeleteAudioDialog.
 */
package com.minetra.freenote.view.richer_editor;

import android.view.View;

import com.minetra.freenote.view.player_view.PlayerController;
import com.minetra.freenote.view.player_view.PlayerView;

 class PlayerClickHandler implements PlayerView.OnLongPressListener {

	final RichTextEditor editor;
	final PlayerController playerHolder;

	PlayerClickHandler(RichTextEditor editor, PlayerController playerController) {
		this.editor = editor;
		this.playerHolder = playerController;
	}

	@Override public void onLongPressed(View v) {
		editor.showDeleteAudioDialog(v,playerHolder);
	}
}
