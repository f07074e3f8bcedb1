package com.galririo.saree.photosuit.editor;

class ColorSelectedListener implements d.c.a.g_2 {
	final SareeAddText text;

	ColorSelectedListener(SareeAddText text) {
		this.text = text;
	}

	/**
	 * Empty: the colour is applied only by the ok button.
	 */
	@Override
	public void a(int i) {
	}
}
