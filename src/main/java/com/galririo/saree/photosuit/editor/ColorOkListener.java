/*
 * On the colour picker's OK, gives the chosen colour to both previewText and textInput of
 * SareeAddText, so the preview and the typed text match.
 */
package com.galririo.saree.photosuit.editor;

import android.content.DialogInterface;

class ColorOkListener implements lib.color.picker.builder.ColorPickerClickListener {
	final SareeAddText text;

	ColorOkListener(SareeAddText text) {
		this.text = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
		text.previewText.setTextColor(selectedColor);
		text.textInput.setTextColor(selectedColor);
	}
}
