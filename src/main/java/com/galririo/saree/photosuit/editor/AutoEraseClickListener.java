package com.galririo.saree.photosuit.editor;

import android.app.Dialog;
import android.view.View;

/**
 * Cuts the person out of the photo in tempImageView and opens the eraser screen with the result.
 */
class AutoEraseClickListener implements View.OnClickListener {
	final MainActivity activity;
	final Dialog dialog;

	AutoEraseClickListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
    public void onClick(View v) {
        // PrepareEraserTask segments the image off the UI thread and starts the eraser for
        // sareeEraserRequest once the cut-out is in AppState.bitmapTwo.
        activity.new PrepareEraserTask().execute();
        dialog.dismiss();
    }
}
