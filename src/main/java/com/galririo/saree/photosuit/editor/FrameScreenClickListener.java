package com.galririo.saree.photosuit.editor;

import android.content.Intent;
import android.view.View;

/**
 * Opens the frame screen from the main screen's frame strip; its pick comes back for frameRequest.
 */
class FrameScreenClickListener implements View.OnClickListener {
	final MainActivity activity;

	FrameScreenClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, SareeFrameActivity.class), activity.frameRequest);
    }
}
