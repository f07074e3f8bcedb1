package com.galririo.saree.photosuit.editor;

class LayoutInvalidateRunnable implements Runnable {
	final MainActivity activity;

	LayoutInvalidateRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// stickerView may not exist yet; the redraw is skipped then.
		if (activity.stickerView != null) {
			activity.stickerView.invalidate();
		}
	}
}
