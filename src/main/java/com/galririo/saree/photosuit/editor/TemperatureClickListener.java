/*
 * Switches the tune screen to mode and filter type 1008 after committing any pending adjustment.
 * It shows adjuster layouts one and two, labels the bars TINT and TEMPERATURE, and gives the red
 * and green seek bars the same rules (0, 100, 0, 1.0).
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;

class TemperatureClickListener implements View.OnClickListener {
    final CoralImageTuneActivity activity;

    TemperatureClickListener(CoralImageTuneActivity coralImageTuneActivity) {
        activity = coralImageTuneActivity;
    }

    @Override
    public void onClick(View view) {
        activity.commitPending();
        activity.adjusterThreeLayout.setVisibility(View.INVISIBLE);
        activity.adjusterTwoLayout.setVisibility(View.VISIBLE);
        activity.adjusterOneLayout.setVisibility(View.VISIBLE);
        activity.mode = 1008;

        activity.gpuImage.setFilterType(1008);

        activity.label2.setText("TEMPERATURE");
        // Beauty and whiten swap the green bar for the indicator bar; swap them back.
        activity.indicatorSeekBar.setVisibility(View.GONE);
        activity.greenSeekBar.setVisibility(View.VISIBLE);
        activity.label1.setText("TINT");

        // No stored value is restored here, so both bars begin from their reset state.
        // RangeSeekListener reads the red bar's value in this mode.
        activity.redSeekBar.reset();
        activity.greenSeekBar.reset();

        activity.redSeekBar.setRules(0, 100, 0, 1.0f);
        activity.greenSeekBar.setRules(0, 100, 0, 1.0f);
    }
}
