/*
 * Manual counterpart of AutoEraseClickListener: the eraser gets tempImageView's picture unchanged
 * instead of a segmented cut-out, and its result comes back under sareeEraserRequest.
 */
package com.galririo.saree.photosuit.editor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.galririo.saree.photosuit.editor.state.AppState;

/**
 * Hands the current image to the eraser screen and opens it.
 */
class ManualEraseClickListener implements View.OnClickListener {
	final MainActivity activity;
	final Dialog dialog;

	ManualEraseClickListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
    public void onClick(View v) {
        // The cast needs tempImageView to hold a BitmapDrawable, or it throws; the bitmap goes
        // through AppState, not the intent.
        AppState.bitmapTwo = ((BitmapDrawable) activity.tempImageView.getDrawable()).getBitmap();
        Intent intent = new Intent(activity, SareeEraserActivity.class);
        activity.startActivityForResult(intent, activity.sareeEraserRequest);
        dialog.dismiss();
    }
}
