/*
 * Saves needForTut as false so the tutorial counts as seen, then dismisses the dialog and finishes
 * the eraser screen.
 */
package com.galririo.saree.photosuit.editor;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Marks the tutorial as seen and leaves the eraser screen.
 */
class TutorialDismissClickListener implements View.OnClickListener {
	final TutorialDialogListener owner;
	final Dialog dialog;

	TutorialDismissClickListener(TutorialDialogListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
    public void onClick(View v) {
        SharedPreferences.Editor edit = owner.activity.prefs.edit();
        edit.putBoolean("needForTut", false);
        // commit writes synchronously, so the flag is stored before the screen finishes.
        edit.commit();
        dialog.dismiss();
        owner.activity.finish();
    }
}
