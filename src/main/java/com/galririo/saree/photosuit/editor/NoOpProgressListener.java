package com.galririo.saree.photosuit.editor;

class NoOpProgressListener implements d.c.a.g_2 {
	final SareeAddText text;

	NoOpProgressListener(SareeAddText text) {
		this.text = text;
	}

	/**
	 * Empty: progress values are ignored.
	 */
	@Override
	public void a(int i) {
	}
}
