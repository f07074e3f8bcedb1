/*
 * On click, opens the add-text screen through openAddTextActivity(true), then dismisses the dialog
 * this listener was given.
 */
package com.galririo.saree.photosuit.editor;

import android.app.Dialog;
import android.view.View;

/**
 * Opens the add-text screen and closes the dialog.
 */
class HindiLanguageClickListener implements View.OnClickListener {
	final MainActivity activity;
	final Dialog dialog;

	HindiLanguageClickListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
    public void onClick(View v) {
        activity.openAddTextActivity(true);
        dialog.dismiss();
    }
}
