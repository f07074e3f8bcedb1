/*
 * Updates the eraser brush radius live as the seek bar moves, and skips the update while
 * eraserView is null.
 */
package com.galririo.saree.photosuit.editor;

import android.widget.SeekBar;

/**
 * Updates the eraser brush radius.
 */
class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener {
	final SareeEraserActivity activity;

	RadiusSeekListener(SareeEraserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if(activity.eraserView!=null) {
			// The radius is progress plus 2, so progress 0 gives 2 and progress 30 gives 32;
			// invalidate then redraws the view.
			activity.eraserView.setRadius(progress+2);
			activity.eraserView.invalidate();
		}
	}
}
