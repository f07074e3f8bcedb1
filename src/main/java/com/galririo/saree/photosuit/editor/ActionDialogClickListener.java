package com.galririo.saree.photosuit.editor;

import android.app.Dialog;
import android.view.View;

class ActionDialogClickListener implements View.OnClickListener {
	final MainActivity activity;
	final Dialog dialog;

	ActionDialogClickListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Opens the gallery picker, then closes this choice dialog.
		activity.pickPhotoFromGallery();
		dialog.dismiss();
	}
}
