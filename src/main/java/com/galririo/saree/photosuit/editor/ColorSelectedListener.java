package com.galririo.saree.photosuit.editor;

class ColorSelectedListener implements lib.color.picker.OnColorSelectedListener {
	final SareeAddText text;

	ColorSelectedListener(SareeAddText text) {
		this.text = text;
	}

	/**
	 * Empty: the colour is applied only by the ok button.
	 */
	@Override
	public void onColorSelected(int i) {
	}
}
