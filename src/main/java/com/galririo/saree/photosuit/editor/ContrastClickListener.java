/*
 * Switches the tune screen to mode and filter type 43 after committing any pending adjustment. It
 * shows the green seek bar with the rules (-50, 100, -50, 1.0) and sets the bar's value from
 * activity.brightness.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;

class ContrastClickListener implements View.OnClickListener {
    final CoralImageTuneActivity activity;

    ContrastClickListener(CoralImageTuneActivity coralImageTuneActivity) {
        activity = coralImageTuneActivity;
    }

    @Override
    public void onClick(View v) {
        activity.adjusterTwoLayout.setVisibility(View.VISIBLE);
        activity.adjusterOneLayout.setVisibility(View.INVISIBLE);
        activity.adjusterThreeLayout.setVisibility(View.INVISIBLE);

        // This runs before mode and filter type change, so it still sees the previous mode.
        activity.commitPending();
        activity.mode = 43;
        activity.gpuImage.setFilterType(43);

        activity.label2.setText("CONTRAST");
        // Beauty and whiten swap the green bar for the indicator bar; swap them back.
        activity.indicatorSeekBar.setVisibility(View.GONE);
        activity.greenSeekBar.setVisibility(View.VISIBLE);

        // Reset seek bar settings
        activity.greenSeekBar.reset();
        activity.greenSeekBar.setRules(-50, 100, -50, 1.0f);
        activity.greenSeekBar.setValue(activity.brightness);


    }
}
