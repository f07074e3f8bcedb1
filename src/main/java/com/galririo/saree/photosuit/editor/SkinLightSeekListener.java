/*
 * Passes the skin-light slider to the MagicSDK it was given. Only lifting the thumb changes the
 * scale, so dragging does no engine work until the finger comes up.
 */
package com.galririo.saree.photosuit.editor;

import com.galririo.magicfilter.utils.MagicSDK;
import com.warkiz.widget.IndicatorSeekBar;

class SkinLightSeekListener implements com.warkiz.widget.OnSeekChangeListener {
    final MainActivity activity;
    final MagicSDK sdk;

    SkinLightSeekListener(MainActivity mainActivity, MagicSDK magicSDK) {
        activity = mainActivity;
        sdk = magicSDK;
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
        // Progress is scaled by a twentieth and floored at 1, e.g. 50 gives 2.5 and 10 gives 0.5,
        // raised to 1.0.
        float val = (float) indicatorSeekBar.getProgress() / 20.0f;
        if(val < 1.0f)
            val = 1.0f;
        // So every progress of 20 or less gives exactly 1.0.
        sdk.setScale(val);
    }

    @Override
    public void onSeeking(com.warkiz.widget.SeekParams params) {

    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
    }
}
