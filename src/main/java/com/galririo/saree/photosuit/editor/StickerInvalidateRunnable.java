/*
 * Redraws the main activity's sticker view whenever this runs, and does nothing while that view is
 * null.
 */
package com.galririo.saree.photosuit.editor;

class StickerInvalidateRunnable implements Runnable {
	final MainActivity activity;

	StickerInvalidateRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.stickerView != null) {
			activity.stickerView.invalidate();
		}
	}
}
