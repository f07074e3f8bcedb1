/*
 * Handles the gallery choice of a source dialog: calls MainActivity.pickPhotoWithPermission, then
 * dismisses the dialog given to the constructor, in the same order as the camera choice.
 */
package com.galririo.saree.photosuit.editor;

import android.app.Dialog;
import android.view.View;

/**
 * Picks a photo and closes the dialog.
 */
class GallerySourceClickListener implements View.OnClickListener {
	final MainActivity activity;
	final Dialog dialog;

	GallerySourceClickListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
    public void onClick(View v) {
        activity.pickPhotoWithPermission();
        dialog.dismiss();
    }
}
