package com.galririo.saree.photosuit.editor;

import com.galririo.magicfilter.utils.MagicSDK;

/**
 * Re-applies the erode step when the filter is ready in erode mode.
 */
class TuneFilterCallback implements MagicSDK.FilterCallback {
	final CoralImageTuneActivity activity;

	TuneFilterCallback(CoralImageTuneActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onFilterReady() {
        // Only mode 6 reacts. The erode input is cachedBitmap together with gpuImage.g().
        if (activity.mode == 6) {
            activity.gpuImage.b(com.galririo.saree.photosuit.editor.Utils.BitmapUtils.erode(
                    activity.cachedBitmap,
                    activity.gpuImage.g()));
        }
    }
}
