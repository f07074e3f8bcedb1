package com.galririo.saree.photosuit.editor;

import android.content.DialogInterface;

class ColorOkListener implements d.c.a.a.a_2 {
	final SareeAddText text;

	ColorOkListener(SareeAddText text) {
		this.text = text;
	}

	/**
	 * Keeps previewText and textInput the same colour; allColors is ignored.
	 */
	@Override
	public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
		text.previewText.setTextColor(selectedColor);
		text.textInput.setTextColor(selectedColor);
	}
}
