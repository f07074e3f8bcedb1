/*
 * Switches the tune screen to mode and filter type 46 after committing any pending adjustment. It
 * then resets the green seek bar, applies the rules (0, 360, 0, 1.0), and restores the bar's value
 * from activity.hue.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;

class HueClickListener implements View.OnClickListener {
    final CoralImageTuneActivity activity;

    HueClickListener(CoralImageTuneActivity coralImageTuneActivity) {
        activity = coralImageTuneActivity;
    }

    @Override
    public void onClick(View view) {
        activity.commitPending();

        activity.mode = 46;

        activity.gpuImage.setFilterType(46);

        activity.label2.setText("HUE");
        // Beauty and whiten swap the green bar for the indicator bar; swap them back.
        activity.indicatorSeekBar.setVisibility(View.GONE);
        activity.greenSeekBar.setVisibility(View.VISIBLE);

        activity.greenSeekBar.reset();
        activity.greenSeekBar.setRules(0, 360, 0, 1.0f);
        activity.greenSeekBar.setValue(activity.hue);
    }
}
