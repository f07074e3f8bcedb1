/*
 * Sends each live range change to the GPU filter. Outside mode 1008, the start value goes through
 * storeAdjustment. Finished changes do nothing.
 */
package com.galririo.saree.photosuit.editor;

import com.galririo.saree.photosuit.editor.Utils.DoubleSeekBar;

class RangeSeekListener implements DoubleSeekBar.OnRangeChangeListener {
    final CoralImageTuneActivity activity;

    RangeSeekListener(CoralImageTuneActivity coralImageTuneActivity) {
        activity = coralImageTuneActivity;
    }

    @Override
    public void onRangeChangeFinished(float startValue, float endValue) {
    }

    @Override
    public void onRangeChanged(float startValue, float endValue) {

        if (activity.mode != 1008) { // Any mode but temperature
            activity.gpuImage.setFilterValue(activity.storeAdjustment(startValue));
        } else {
            // In mode 1008, the start value is truncated to an int (37.8 becomes 37) and sent with
            // the stored red seek bar value and the mode.
            activity.gpuImage.setFilterValue((int) startValue, activity.storeAdjustment(activity.redSeekBar.getValue()), 1008);
        }
    }
}
