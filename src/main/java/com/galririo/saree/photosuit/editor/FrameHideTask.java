package com.galririo.saree.photosuit.editor;

/**
 * Runs the eraser view's image processing on the UI thread.
 */
class FrameHideTask implements Runnable {
	final EraserProgressTask owner;

	FrameHideTask(EraserProgressTask owner) {
		this.owner = owner;
	}

	@Override
    public void run() {
        // Must run on the UI thread; EraserProgressTask posts it there.
        owner.activity.eraserView.processImage();
    }
}
