package com.galririo.saree.photosuit.editor;

import android.graphics.Bitmap;
import android.view.View;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.a.e_2;

class FilterPreviewClickListener implements View.OnClickListener {
    private final ThumbnailAdder owner;
    FilterPreviewClickListener(ThumbnailAdder owner) { this.owner = owner; }

    @Override
    public void onClick(View v) {
        if (!owner.task.mainActivity.effectApplied) {
            GPUImage filterImage = new GPUImage(owner.task.mainActivity);
            // The clicked view's tag must hold an e_2 filter, or the cast throws
            // ClassCastException.
            filterImage.setFilter((e_2)v.getTag());
            filterImage.setFilter((e_2)v.getTag());
            // Filtering a copy keeps workingBitmap unchanged for later thumbnail clicks.
            owner.task.mainActivity.backgroundImage.setImageBitmap(filterImage.getBitmapWithFilterApplied(owner.task.mainActivity.workingBitmap.copy(Bitmap.Config.ARGB_8888, true)));
            MainActivity.blurPending = false;
            owner.task.mainActivity.blurSeekBar.setProgress(owner.task.mainActivity.blurSeekBar.getProgressFloat());
        }
    }
}
