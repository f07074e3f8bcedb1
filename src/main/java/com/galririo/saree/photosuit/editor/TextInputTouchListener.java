/*
 * Touch listener for the text input: each touch may open the Hindi keyboard, and each release
 * stores in lastClickTime the character offset under the finger.
 */
package com.galririo.saree.photosuit.editor;

import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

class TextInputTouchListener implements View.OnTouchListener {
	final SareeAddText text;

	TextInputTouchListener(SareeAddText text) {
		this.text = text;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The keyboard is forced open only for HINDI, and only when hindiKeyboard exists and the
		// keyboard is hidden.
		if (text.language.equals("HINDI")) {
			if (text.hindiKeyboard != null && !text.hindiKeyboard.isKeyboardShown()) {
				text.hindiKeyboard.showKeyboard(text.textInput);
			}
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP) {
			final Layout layout = ((EditText) v).getLayout();
			// Scroll offsets are added so the touch point maps to the text layout, not to the
			// visible window.
			float x = event.getX() + text.textInput.getScrollX();
			int line = layout.getLineForVertical((int) (event.getY() + text.textInput.getScrollY()));
			text.lastClickTime = layout.getOffsetForHorizontal(line, x);
		}
		// Returning false lets the EditText still handle the touch itself.
		return false;
	}
}
