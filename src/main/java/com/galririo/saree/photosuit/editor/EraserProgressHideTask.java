package com.galririo.saree.photosuit.editor;

import android.app.ProgressDialog;

/**
 * Rebuilds the eraser image and then dismisses the progress dialog.
 */
class EraserProgressHideTask implements Runnable {
	final SareeEraserActivity activity;
	final ProgressDialog dialog;

	EraserProgressHideTask(SareeEraserActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
    public void run() {
        try {
            // Posts the rebuild to the UI thread and then waits 500 ms on this thread.
            activity.runOnUiThread(new EraserHideTask(this));
            Thread.sleep(500);
        }catch (Exception ex){ex.printStackTrace();}
        // Runs even if the sleep is interrupted, so the dialog always closes.
        dialog.dismiss();
    }
}
