/*
 * Applies the eraser threshold only when the user lets go of the seek bar, not while dragging, and
 * does nothing while eraserView is null.
 */
package com.galririo.saree.photosuit.editor;

import android.widget.SeekBar;

/**
 * Applies the eraser threshold when the user releases the seek bar.
 */
class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {
	final SareeEraserActivity activity;

	ThresholdSeekListener(SareeEraserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if(activity.eraserView!=null){
			// The threshold is progress plus 10, so progress 0 gives 10; it is set before
			// applyThreshold runs.
			activity.eraserView.setThreshold(seekBar.getProgress()+10);
			activity.eraserView.applyThreshold();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
}
