/*
 * A layout-transition hook for RichTextEditor: once a CHANGE_DISAPPEARING animation ends and the
 * transition has nothing else running, it calls the editor's mergeAtRemovedIndex. Start events are
 * ignored.
 */
package com.minetra.freenote.view.richer_editor;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

 class EditorTransitionListener implements LayoutTransition.TransitionListener {

	final RichTextEditor editor;

	EditorTransitionListener(RichTextEditor editor) {
		this.editor = editor;
	}

	@Override public void startTransition(LayoutTransition transition, ViewGroup container,
			View view, int transitionType) {

	}

	@Override public void endTransition(LayoutTransition transition, ViewGroup container,
			View view, int transitionType) {
		// isRunning turns false only after the transition's last animation ends, so the merge
		// waits until all of them have finished.
		if (!transition.isRunning() && transitionType == LayoutTransition.CHANGE_DISAPPEARING) {
			editor.mergeAtRemovedIndex();
		}
	}
}
