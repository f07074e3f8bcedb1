/*
 * Switches the tune screen to the contrast adjuster on click, with the preview image visible and
 * the magic view hidden.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;

class ContrastTabClickListener implements View.OnClickListener {
	final SareeImagetuneActivity activity;

	ContrastTabClickListener(SareeImagetuneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.commitPreview();
		if (!activity.isSdkRunning) {
			activity.startMagicSdk();
		}
		activity.previewImage.setVisibility(View.VISIBLE);
		activity.magicView.setVisibility(View.GONE);
		activity.adjusterOneLayout.setVisibility(View.INVISIBLE);
		activity.adjusterThreeLayout.setVisibility(View.INVISIBLE);

		activity.adjusterTwoLayout.setVisibility(View.VISIBLE);

		activity.label2.setText("Contrast");
		// The bar runs 50..100 and starts at 50. FilterSeekListener maps this progress into a
		// contrast value between 0 and 2.
		activity.greenSeekBar.setMin(50);
		activity.greenSeekBar.setMax(100);
		activity.greenSeekBar.setProgress(50);
		activity.currentMode = SareeImagetuneActivity.AdjustMode.CONTRAST;
	}
}
