/*
 * An EditText whose input connection rewrites one kind of soft-keyboard deletion: removing exactly
 * one character before the cursor becomes a DEL key down and up. All other edits and key events go
 * to the real connection unchanged.
 */
package com.minetra.freenote.view.richer_editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public class DeletableEditText extends AppCompatEditText {


	public DeletableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DeletableEditText(Context context) {
		super(context);
	}

	public DeletableEditText(Context context, AttributeSet attrs,int defStyleAttr) {
		super(context, attrs,defStyleAttr);
	}



	@Override public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// mutable true lets the wrapper's target be replaced later through setTarget; the wrapped
		// connection still comes from AppCompatEditText.
		return new DeletableInputConnection(super.onCreateInputConnection(outAttrs), true);
	}

	private class DeletableInputConnection extends InputConnectionWrapper {

		DeletableInputConnection(InputConnection target, boolean mutable) {
			super(target, mutable);
		}




		// A single backward delete is sent as a DEL key press so key listeners see it
		@Override public boolean deleteSurroundingText(int beforeLength, int afterLength) {
			// Any other request, such as two characters or a forward delete, is passed through
			// unchanged.
			if (beforeLength == 1 && afterLength == 0) {
				// With &&, the key-up is sent only if the key-down was accepted, and true comes
				// back only when both were.
				return super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
						&& super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
			}
			return super.deleteSurroundingText(beforeLength, afterLength);
		}

		@Override public boolean sendKeyEvent(KeyEvent event) {
			return super.sendKeyEvent(event);
		}
	}
}
