package com.galririo.saree.photosuit.editor;

/**
 * Runs the eraser view's image processing on the UI thread.
 */
class EraserUndoRunnable implements Runnable {
	final EraserUndoTask owner;

	EraserUndoRunnable(EraserUndoTask owner) {
		this.owner = owner;
	}

	@Override
    public void run() {
        // Must run on the UI thread; EraserUndoTask posts it there.
        owner.activity.eraserView.undo();
    }
}
