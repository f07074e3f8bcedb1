/*
 * On click, dismisses the dialog first and then finishes the wall screen, so the dialog is not
 * left attached to a finishing activity.
 */
package com.galririo.saree.photosuit.editor;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog and the wall screen.
 */
class WallCloseClickListener implements View.OnClickListener {
	final AppWall wall;
	final Dialog dialog;

	WallCloseClickListener(AppWall wall, Dialog dialog) {
		this.wall = wall;
		this.dialog = dialog;
	}

	@Override
    public void onClick(View v) {
        dialog.dismiss();
        wall.finish();
    }
}
