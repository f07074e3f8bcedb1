package com.galririo.saree.photosuit.editor;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

class RgbBlueSeekListener implements OnSeekChangeListener {
    private final SareeImagetuneActivity activity;
    RgbBlueSeekListener(SareeImagetuneActivity activity) { this.activity = activity; }

    @Override
    public void onSeeking(SeekParams event) {
        // Acts only in RGB mode, passing event.progress mapped to 0..1 to rgbFilter.setBlue.
        if (activity.currentMode == SareeImagetuneActivity.AdjustMode.RGB) {
            activity.rgbFilter.setBlue(activity.mapProgress(event.progress, 0.0F, 1.0F));
            activity.gpuImage.setFilter(activity.rgbFilter);
            // Always starts from the tab's starting image (not bitmapOne, which the green bar's RGB
            // branch overwrites), so values replace each other rather than build up.
            activity.previewImage.setImageBitmap(activity.gpuImage.getBitmapWithFilterApplied());
            activity.cachedBitmap = activity.gpuImage.getBitmapWithFilterApplied();
        }

    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {}
    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {}
}
