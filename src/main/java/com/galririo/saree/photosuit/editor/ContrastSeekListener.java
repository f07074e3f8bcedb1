package com.galririo.saree.photosuit.editor;

import android.graphics.Bitmap;

import com.galririo.saree.photosuit.editor.state.AppState;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

class ContrastSeekListener implements OnSeekChangeListener {
    private final SareeImagetuneActivity activity;
    ContrastSeekListener(SareeImagetuneActivity activity) { this.activity = activity; }

    @Override
    public void onSeeking(SeekParams event) {
        // Whatever the class name says, this acts only in RGB mode, passing event.progress mapped to 0..1
        // to rgbFilter.a.
        if (activity.currentMode == SareeImagetuneActivity.AdjustMode.RGB) {
            activity.rgbFilter.a(activity.mapProgress(event.progress, 0.0F, 1.0F));
            activity.gpuImage.setFilter(activity.rgbFilter);
            // Always starts from a fresh copy of bitmapOne, so values replace each other rather
            // than build up.
            activity.previewImage.setImageBitmap(activity.gpuImage.getBitmapWithFilterApplied(AppState.bitmapOne.copy(Bitmap.Config.ARGB_8888, true)));
            activity.cachedBitmap = activity.gpuImage.getBitmapWithFilterApplied(AppState.bitmapOne.copy(Bitmap.Config.ARGB_8888, true));
        }

    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {}
    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {}
}
