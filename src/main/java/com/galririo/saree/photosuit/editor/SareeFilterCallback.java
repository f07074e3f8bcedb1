/*
 * MagicSDK filter callback for SareeImagetuneActivity. When the SDK reports a finished pass, it
 * moves to the UI thread and publishes the renderer's bitmap as AppState.bitmapOne, as the
 * activity's cached bitmap, as the preview, and as the GPUImage input. For tool 6 it first masks
 * the renderer's result with the activity's processedBitmap. For tool 7 it sets the result back
 * into the renderer and publishes a second time.
 */
package com.galririo.saree.photosuit.editor;

import com.galririo.magicfilter.utils.MagicSDK;
import com.galririo.saree.photosuit.editor.Utils.BitmapUtils;
import com.galririo.saree.photosuit.editor.state.AppState;

class SareeFilterCallback implements MagicSDK.FilterCallback {
    private final SareeImagetuneActivity activity;
    SareeFilterCallback(SareeImagetuneActivity activity) { this.activity = activity; }

    @Override
    public void onFilterApplied() {
        // A smooth pass ends on its worker thread; the views are changed on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showResult();
            }
        });
    }

    private void showResult() {
        // For tool 6, the renderer's image is replaced by BitmapUtils.maskWith(processedBitmap,
        // current result) before any of the reads below.
        if (activity.activeTool == 6) {
            activity.magicRenderer.setImage(BitmapUtils.maskWith(activity.processedBitmap, activity.magicRenderer.getBitmap()));
        }
        // Overwriting the shared AppState.bitmapOne means later screens and listeners see this
        // result.
        AppState.bitmapOne = activity.magicRenderer.getBitmap();
        activity.cachedBitmap = activity.magicRenderer.getBitmap();
        activity.previewImage.setImageBitmap(AppState.bitmapOne);
        // Giving gpuImage the same bitmap makes the next GPUImage filter start from this result
        // rather than from the earlier image.
        activity.gpuImage.setImage(AppState.bitmapOne);

        if (activity.activeTool == 7) {
            // For tool 7, the result becomes the renderer's input again, and the same four updates
            // repeat with what getBitmap returns afterwards.
            activity.magicRenderer.setImage(activity.magicRenderer.getBitmap());
            AppState.bitmapOne = activity.magicRenderer.getBitmap();
            activity.cachedBitmap = activity.magicRenderer.getBitmap();
            activity.previewImage.setImageBitmap(AppState.bitmapOne);
            activity.gpuImage.setImage(AppState.bitmapOne);
        }
    }
}
