package com.galririo.saree.photosuit.editor;

import android.graphics.Bitmap;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

/**
 * Reads the GL surface into a bitmap and hands it over on the UI thread.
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
        // Must run on the GL thread, because it uses the EGL context that is current on the
        // calling thread.
        EGL10 egl = (EGL10) EGLContext.getEGL();
        GL10 gl = (GL10) egl.eglGetCurrentContext().getGL();
        // Reads the full gpuView size, starting at 0, 0.
        final Bitmap bitmap = activity.createBitmapFromGl(0, 0, activity.gpuView.getWidth(), activity.gpuView.getHeight(), gl);
        // The callback is always invoked on the UI thread.
        activity.runOnUiThread(new BitmapDeliverTask(this, bitmap));
    }
}
