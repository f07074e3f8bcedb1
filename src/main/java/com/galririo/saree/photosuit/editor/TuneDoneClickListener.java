package com.galririo.saree.photosuit.editor;

import android.app.Activity;
import android.content.Intent;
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
        // The capture is only queued. Its bitmap reaches AppState.bitmapOne through
        // ImageTuneCallback.
        activity.queueCapture(new ImageTuneCallback(this));
        Intent resultReportIntent = new Intent();
        // RESULT_OK is set with no data intent.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
