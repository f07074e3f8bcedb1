/*
 * Click handler for the phone-gallery choice of MainActivity's background dialog; it holds both
 * the activity and the dialog so one tap can start picking and close the dialog.
 */
package com.galririo.saree.photosuit.editor;

import android.app.Dialog;
import android.view.View;

class PhoneBackgroundClickListener implements View.OnClickListener {
	final MainActivity activity;
	final Dialog dialog;

	PhoneBackgroundClickListener(MainActivity activity, Dialog dialog) {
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
