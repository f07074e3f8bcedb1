/*
 * Turns the vertical-offset seek bar value into the activity's offsetY and reapplies the title
 * view's shadow with the current radius, horizontal offset and color.
 */
package com.galririo.saree.photosuit.editor.Utils;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

class ShadowDyListener implements DiscreteSeekBar.OnProgressChangeListener {
    final ShadowActivity activity;

    ShadowDyListener(ShadowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar numberPicker, int val, boolean b) {
        // Only user drags apply; the value is shifted down by 10, so 15 gives offsetY 5 and 0
        // gives -10.
        if (b) {
            activity.offsetY = val - 10;
            activity.titleView.setShadowLayer(activity.blurRadius, activity.offsetX, activity.offsetY, activity.selectedIndex);
        }
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar numberPicker) {

    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar numberPicker) {

    }


}
