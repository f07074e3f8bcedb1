/*
 * Calls refresh on the tune screen's magicSdk each time it is run, on whichever thread runs it.
 */
package com.galririo.saree.photosuit.editor;

/**
 * Refreshes the tune screen's filter view.
 */
class ImageTuneRefreshTask implements Runnable {
	final CoralImageTuneActivity activity;

	ImageTuneRefreshTask(CoralImageTuneActivity activity) {
		this.activity = activity;
	}

	@Override
    public void run() {
        activity.magicSdk.refresh();
    }
}
