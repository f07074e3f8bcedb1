package com.galririo.saree.photosuit.editor;

import com.galririo.magicfilter.utils.MagicSDK;

/**
 * In beauty mode, masks the smoothed result with the white shadow and feeds it back.
 */
class TuneFilterCallback implements MagicSDK.FilterCallback {
	final CoralImageTuneActivity activity;

	TuneFilterCallback(CoralImageTuneActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onFilterApplied() {
        // Only mode 6 reacts. The mask is cachedBitmap, coloured by gpuImage.getBitmap().
        if (activity.mode == 6) {
            activity.gpuImage.setImage(com.galririo.saree.photosuit.editor.Utils.BitmapUtils.maskWith(
                    activity.cachedBitmap,
                    activity.gpuImage.getBitmap()));
        }
    }
}
