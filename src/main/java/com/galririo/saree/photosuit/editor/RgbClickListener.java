/*
 * Switches the tune screen into RGB mode. It shows the preview and the three adjuster rows, hides
 * the magic view, and gives the red, green and blue bars a range of 0 to 100.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;

class RgbClickListener implements View.OnClickListener {
    final SareeImagetuneActivity activity;

    RgbClickListener(SareeImagetuneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Called before any view or mode changes, while currentMode still holds the previous mode.
        activity.commitPreview();
        activity.previewImage.setVisibility(View.VISIBLE);
        activity.magicView.setVisibility(View.GONE);
        activity.adjusterOneLayout.setVisibility(View.VISIBLE);
        activity.adjusterTwoLayout.setVisibility(View.VISIBLE);
        activity.adjusterThreeLayout.setVisibility(View.VISIBLE);
        activity.redSeekBar.setMin(0.0F);
        activity.redSeekBar.setMax(100.0F);
        activity.blueSeekBar.setMin(0.0F);
        activity.blueSeekBar.setMax(100.0F);
        activity.greenSeekBar.setMax(100.0F);
        activity.greenSeekBar.setMin(0.0F);
        activity.currentMode = SareeImagetuneActivity.AdjustMode.RGB;
    }
}
