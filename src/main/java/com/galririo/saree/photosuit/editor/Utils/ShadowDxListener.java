/*
 * Turns the horizontal-offset seek bar value into the activity's offsetX and reapplies the title
 * view's shadow with the current radius, vertical offset and color.
 */
package com.galririo.saree.photosuit.editor.Utils;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

class ShadowDxListener implements DiscreteSeekBar.OnProgressChangeListener {
    final ShadowActivity activity;

    ShadowDxListener(ShadowActivity activity) {
        this.activity = activity;
    }

    /**
     * The fromUser flag b is not checked, so changes made from code also move the shadow; for
     * example, value 0 gives offsetX -10 and value 20 gives 10.
     */
    @Override
    public void onProgressChanged(DiscreteSeekBar numberPicker, int val, boolean b) {
        // The seek bar value is shifted by 10 so the offset can be negative
        activity.offsetX = val - 10;
        activity.titleView.setShadowLayer(activity.blurRadius, activity.offsetX, activity.offsetY, activity.selectedIndex);

    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar numberPicker) {

    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar numberPicker) {

    }


}
