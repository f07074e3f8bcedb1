package com.galririo.saree.photosuit.editor;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

class RgbSeekListener implements OnSeekChangeListener {
    private final SareeImagetuneActivity activity;
    RgbSeekListener(SareeImagetuneActivity activity) { this.activity = activity; }

    @Override
    public void onSeeking(SeekParams event) {
        // Acts only in RGB mode. event.progress is mapped to 0..1 and passed to rgbFilter.setRed.
        if (activity.currentMode == SareeImagetuneActivity.AdjustMode.RGB) {
            activity.rgbFilter.setRed(activity.mapProgress(event.progress, 0.0F, 1.0F));
            activity.gpuImage.setFilter(activity.rgbFilter);
            // Each pass filters the tab's starting image (the green bar's RGB branch writes
            // bitmapOne, so filtering that would stack the filter); the filter runs once for the
            // preview and again for cachedBitmap.
            activity.previewImage.setImageBitmap(activity.gpuImage.getBitmapWithFilterApplied());
            activity.cachedBitmap = activity.gpuImage.getBitmapWithFilterApplied();
        }

    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {}
    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {}
}
