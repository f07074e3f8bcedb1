/*
 * Switches the tune screen to its white-balance tool when the tab is tapped. It commits the
 * preview, shows only the second adjuster row with a 0–100 bar at zero, and then sets the
 * activity's mode.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;

class WhiteBalanceTabClickListener implements View.OnClickListener {
    final SareeImagetuneActivity activity;

    WhiteBalanceTabClickListener(SareeImagetuneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.commitPreview();
        activity.previewImage.setVisibility(View.VISIBLE);
        activity.magicView.setVisibility(View.GONE);
        activity.adjusterOneLayout.setVisibility(View.INVISIBLE);
        activity.adjusterThreeLayout.setVisibility(View.INVISIBLE);
        activity.adjusterTwoLayout.setVisibility(View.VISIBLE);
        // The label and range are reset on every tap, so switching from another tool leaves no
        // earlier bar value behind.
        activity.label2.setText("Temperature");
        activity.greenSeekBar.setMin(0.0F);
        activity.greenSeekBar.setMax(100.0F);
        activity.greenSeekBar.setProgress(0.0F);
        // The mode is set after the bar is reset, so later progress changes are read as white
        // balance.
        activity.currentMode = SareeImagetuneActivity.AdjustMode.WHITEBALANCE;
    }
}
