/*
 * Feeds range changes from the double seek bar into the tune screen's image, but only while mode
 * is 1008; other modes ignore it, and nothing happens when dragging finishes.
 */
package com.galririo.saree.photosuit.editor;

import com.galririo.saree.photosuit.editor.Utils.DoubleSeekBar;

/**
 * Applies the range value in mode 1008.
 */
class DoubleSeekListener implements DoubleSeekBar.OnRangeChangeListener {
	final CoralImageTuneActivity activity;

	DoubleSeekListener(CoralImageTuneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRangeChangeFinished(float start, float end) {

	}

	@Override
    public void onRangeChanged(float start, float end) {
        if(activity.mode == 1008) {
            // The first value comes from greenSeekBar, while start goes through storeAdjustment;
            // end is not used.
            activity.gpuImage.setFilterValue(
                    (int) activity.greenSeekBar.getValue(),
                    activity.storeAdjustment(start),
                    1008);
        }
    }
}
