/*
 * Posts the eraser undo to the UI thread, sleeps 500 ms, then dismisses the progress dialog; the
 * dismiss sits outside the try, so it runs even if the sleep is interrupted.
 */
package com.galririo.saree.photosuit.editor;

import android.app.ProgressDialog;

/**
 * Processes the eraser image and then dismisses the progress dialog.
 */
class EraserUndoTask implements Runnable {
	final SareeEraserActivity activity;
	final ProgressDialog dialog;

	EraserUndoTask(SareeEraserActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
    public void run() {
        try {
            activity.runOnUiThread(new EraserUndoRunnable(this));
            Thread.sleep(500);
        }catch (Exception ex){ex.printStackTrace();}
        dialog.dismiss();
    }
}
