/*
 * Handles the camera choice of a source dialog: calls MainActivity.openCamera, then dismisses the
 * dialog given to the constructor, which therefore must not be null.
 */
package com.galririo.saree.photosuit.editor;

import android.app.Dialog;
import android.view.View;

/**
 * Opens the camera and closes the dialog.
 */
class CameraSourceClickListener implements View.OnClickListener {
	final MainActivity activity;
	final Dialog dialog;

	CameraSourceClickListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
    public void onClick(View v) {
        activity.openCamera();
        dialog.dismiss();
    }
}
