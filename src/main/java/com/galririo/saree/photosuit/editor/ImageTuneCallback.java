package com.galririo.saree.photosuit.editor;

import android.app.Activity;
import android.graphics.Bitmap;

import com.galririo.saree.photosuit.editor.state.AppState;

/**
 * Stores the captured tuned bitmap, then closes the tune screen with RESULT_OK.
 */
class ImageTuneCallback implements CoralImageTuneActivity.BitmapCallback {
	final TuneDoneClickListener owner;

	ImageTuneCallback(TuneDoneClickListener owner) {
		this.owner = owner;
	}

	@Override
    public void onBitmapReady(Bitmap result) {
        // Each capture replaces the previous AppState.bitmapOne; the bitmap is not copied here.
        AppState.bitmapOne = result;
        owner.activity.setResult(Activity.RESULT_OK);
        owner.activity.finish();
    }
}
