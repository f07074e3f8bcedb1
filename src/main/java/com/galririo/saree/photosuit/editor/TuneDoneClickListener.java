package com.galririo.saree.photosuit.editor;

import android.view.View;

/**
 * Captures the tuned image and closes the tune screen.
 */
class TuneDoneClickListener implements View.OnClickListener {
	final CoralImageTuneActivity activity;

	TuneDoneClickListener(CoralImageTuneActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
        // The captured bitmap reaches AppState.bitmapOne through ImageTuneCallback, which then sets
        // RESULT_OK (no data intent) and finishes the screen.
        activity.queueCapture(new ImageTuneCallback(this));
    }
}
