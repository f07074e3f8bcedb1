package com.galririo.saree.photosuit.editor;

import android.graphics.Bitmap;

/**
 * Takes the tuned image from the tune screen's session and hands it over on the UI thread.
 */
class GlCaptureTask implements Runnable {
	final CoralImageTuneActivity activity;
	final CoralImageTuneActivity.BitmapCallback callback;

	GlCaptureTask(CoralImageTuneActivity activity, CoralImageTuneActivity.BitmapCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
    public void run() {
        // commit bakes the contrast, hue and temperature values into the session's image.
        activity.gpuImage.commit();
        final Bitmap bitmap = activity.gpuImage.getBitmap();
        // The callback is always invoked on the UI thread.
        activity.runOnUiThread(new BitmapDeliverTask(this, bitmap));
    }
}
