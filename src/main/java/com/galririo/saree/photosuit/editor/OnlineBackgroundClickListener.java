/*
 * Handles a dialog's online-background choice: asks MainActivity to open the background image
 * screen, then dismisses the dialog passed to the constructor.
 */
package com.galririo.saree.photosuit.editor;

import android.app.Dialog;
import android.view.View;

class OnlineBackgroundClickListener implements View.OnClickListener {
	final MainActivity activity;
	final Dialog dialog;

	OnlineBackgroundClickListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.openBackgroundImageScreen();
		dialog.dismiss();
	}
}
