package com.galririo.saree.photosuit.editor;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies what is typed in textInput into previewText, which Done and the shadow screen read.
 */
class PreviewTextWatcher implements TextWatcher {
	final SareeAddText text;

	PreviewTextWatcher(SareeAddText text) {
		this.text = text;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		text.previewText.setText(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
