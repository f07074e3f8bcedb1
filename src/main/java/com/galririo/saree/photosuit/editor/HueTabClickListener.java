/*
 * Switches the tune screen to the hue adjuster on click. The SDK is not started here, and the
 * preview image is shown instead of the magic view.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;

class HueTabClickListener implements View.OnClickListener {
	final SareeImagetuneActivity activity;

	HueTabClickListener(SareeImagetuneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.commitPreview();
		activity.previewImage.setVisibility(View.VISIBLE);
		activity.magicView.setVisibility(View.GONE);
		activity.adjusterOneLayout.setVisibility(View.INVISIBLE);
		activity.adjusterThreeLayout.setVisibility(View.INVISIBLE);

		activity.adjusterTwoLayout.setVisibility(View.VISIBLE);

		activity.label2.setText("Hue");
		// Progress 0..100 is mapped into a hue of 0..360 by FilterSeekListener.
		activity.greenSeekBar.setMin(0);
		activity.greenSeekBar.setMax(100);
		activity.greenSeekBar.setProgress(0);
		activity.currentMode = SareeImagetuneActivity.AdjustMode.HUE;

	}
}
