/*
 * Posts the eraser redo to the UI thread, sleeps 500 ms, then dismisses the progress dialog; the
 * dismiss sits outside the try, so it runs even if the sleep is interrupted.
 */
package com.galririo.saree.photosuit.editor;

import android.app.ProgressDialog;

/**
 * Rebuilds the eraser image and then dismisses the progress dialog.
 */
class EraserRedoTask implements Runnable {
	final SareeEraserActivity activity;
	final ProgressDialog dialog;

	EraserRedoTask(SareeEraserActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
    public void run() {
        try {
            activity.runOnUiThread(new EraserRedoRunnable(this));
            Thread.sleep(500);
        }catch (Exception ex){ex.printStackTrace();}
        dialog.dismiss();
    }
}
