/*
 * Click handler for a filter thumbnail. Unless MainActivity already has an effect applied, it
 * renders a fresh copy of the working bitmap through the GPUImageFilter stored in the clicked
 * view's tag and shows the result as the background. It then clears the shared blur flag and sets
 * the blur bar to its own current progress.
 */
package com.galririo.saree.photosuit.editor;

import android.graphics.Bitmap;
import android.view.View;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

class FilterPreviewClickListener implements View.OnClickListener {
    private final ThumbnailAdder owner;
    FilterPreviewClickListener(ThumbnailAdder owner) { this.owner = owner; }

    @Override
    public void onClick(View v) {
        // Once effectApplied is true, thumbnail clicks leave the background unchanged.
        if (!owner.task.mainActivity.effectApplied) {
            GPUImage filterImage = new GPUImage(owner.task.mainActivity);
            // The clicked view's tag must hold a GPUImageFilter, or the cast throws
            // ClassCastException.
            filterImage.setFilter((GPUImageFilter)v.getTag());
            filterImage.setFilter((GPUImageFilter)v.getTag());
            // Filtering a mutable copy leaves workingBitmap unfiltered, so every thumbnail starts
            // from the same source image.
            owner.task.mainActivity.backgroundImage.setImageBitmap(filterImage.getBitmapWithFilterApplied(owner.task.mainActivity.workingBitmap.copy(Bitmap.Config.ARGB_8888, true)));
            MainActivity.blurPending = false;
            owner.task.mainActivity.blurSeekBar.setProgress(owner.task.mainActivity.blurSeekBar.getProgressFloat());
        }
    }
}
