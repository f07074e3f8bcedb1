/*
 * Runs off the UI thread to set the magic SDK beauty amount to seek progress divided by 10,
 * floored at 0. For example, progress 100 gives 10.0.
 */
package com.galririo.saree.photosuit.editor;

import com.warkiz.widget.IndicatorSeekBar;

class ProgressApplyRunnable implements Runnable {
	final FilterSeekListener listener;
	final IndicatorSeekBar seekBar;

	ProgressApplyRunnable(FilterSeekListener listener, IndicatorSeekBar seekBar) {
		this.listener = listener;
		this.seekBar = seekBar;
	}

	@Override
	public void run() {
		float newValue = (float) seekBar.getProgress() / 10f;
		if (newValue < 0.0f) {
			newValue = 0.0f;
		}
		listener.activity.magicSdk.setAmount(newValue);
	}
}
