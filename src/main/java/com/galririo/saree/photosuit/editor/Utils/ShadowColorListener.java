/*
 * Applies a color picked on the color seek bar to the title view's shadow, reusing the activity's
 * current blur radius and offsets and storing the color in selectedIndex.
 */
package com.galririo.saree.photosuit.editor.Utils;

import android.widget.SeekBar;

class ShadowColorListener implements ColorPickerSeekBar.ColorChangeListener {
    final ShadowActivity activity;

    ShadowColorListener(ShadowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(SeekBar seekBar, int newColor, boolean fromUser) {

        // Changes not made by the user are ignored, so setting the bar from code leaves the shadow
        // as it is.
        if (fromUser) {
            activity.selectedIndex = newColor;
            activity.titleView.setShadowLayer(activity.blurRadius, activity.offsetX, activity.offsetY, activity.selectedIndex);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
