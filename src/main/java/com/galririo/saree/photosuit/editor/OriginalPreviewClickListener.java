/*
 * Click handler for the unfiltered thumbnail. Unless MainActivity already has an effect applied,
 * it shows a fresh mutable copy of the working bitmap as the background, clears the shared blur
 * flag and sets the blur bar to its own current progress.
 */
package com.galririo.saree.photosuit.editor;

import android.graphics.Bitmap;
import android.view.View;

class OriginalPreviewClickListener implements View.OnClickListener {
    private final ThumbnailAdder owner;
    OriginalPreviewClickListener(ThumbnailAdder owner) { this.owner = owner; }

    @Override
    public void onClick(View v) {
        if (!owner.task.mainActivity.effectApplied) {
            owner.task.mainActivity.backgroundImage.setImageBitmap(owner.task.mainActivity.workingBitmap.copy(Bitmap.Config.ARGB_8888, true));
            MainActivity.blurPending = false;
            owner.task.mainActivity.blurSeekBar.setProgress(owner.task.mainActivity.blurSeekBar.getProgressFloat());
        }
    }
}
