package com.galririo.saree.photosuit.editor;

/**
 * Rebuilds the eraser view's image on the UI thread.
 */
class EraserHideTask implements Runnable {
	final EraserProgressHideTask owner;

	EraserHideTask(EraserProgressHideTask owner) {
		this.owner = owner;
	}

	@Override
    public void run() {
        // Must run on the UI thread; EraserProgressHideTask posts it there.
        owner.activity.eraserView.rebuildImage();
    }
}
