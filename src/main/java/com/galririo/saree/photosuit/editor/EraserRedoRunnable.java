package com.galririo.saree.photosuit.editor;

/**
 * Rebuilds the eraser view's image on the UI thread.
 */
class EraserRedoRunnable implements Runnable {
	final EraserRedoTask owner;

	EraserRedoRunnable(EraserRedoTask owner) {
		this.owner = owner;
	}

	@Override
    public void run() {
        // Must run on the UI thread; EraserRedoTask posts it there.
        owner.activity.eraserView.redo();
    }
}
