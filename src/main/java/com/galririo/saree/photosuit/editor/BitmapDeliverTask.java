package com.galririo.saree.photosuit.editor;

import android.graphics.Bitmap;

/**
 * Delivers a captured bitmap to its callback.
 */
class BitmapDeliverTask implements Runnable {
	final GlCaptureTask owner;
	final Bitmap bitmap;

	BitmapDeliverTask(GlCaptureTask owner, Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}

	@Override
    public void run() {
        // Runs on the UI thread, posted by GlCaptureTask after the capture.
        owner.callback.onBitmapReady(bitmap);
    }
}
