/*
 * Carries one button update for the eraser screen as a Runnable: a background resource, an enabled
 * state and a counter label. All are fixed at construction and applied together when it runs.
 */
package com.galririo.saree.photosuit.editor;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Updates an eraser tool button and its counter label.
 */
class UndoRedoButtonUpdateTask implements Runnable {
	final SareeEraserActivity activity;
	final ImageView imageView;
	final int backgroundRes;
	final boolean enabled;
	final TextView label;
	final int progressValue;

	UndoRedoButtonUpdateTask(SareeEraserActivity activity, ImageView imageView, int backgroundRes, boolean enabled,
					   TextView label, int progressValue) {
		this.activity = activity;
		this.imageView = imageView;
		this.backgroundRes = backgroundRes;
		this.enabled = enabled;
		this.label = label;
		this.progressValue = progressValue;
	}

	@Override
    public void run() {
        imageView.setBackgroundResource(backgroundRes);
        imageView.setEnabled(enabled);
        // The counter is shown as plain decimal text, so 3 becomes "3"; view updates like these
        // must run on the UI thread.
        label.setText(String.valueOf(progressValue));
    }
}
