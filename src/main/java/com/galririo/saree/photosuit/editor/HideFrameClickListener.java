package com.galririo.saree.photosuit.editor;

import android.view.View;

/**
 * Hides the frame overlay on the main screen.
 */
class HideFrameClickListener implements View.OnClickListener {
	final MainActivity activity;

	HideFrameClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
        // GONE also frees the frame's layout space. Its background stays set.
        activity.frameView.setVisibility(View.GONE);
    }
}
