/*
 * Switches the tune screen to the saturation adjuster on click, with the preview image visible and
 * the magic view hidden.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;

class SaturationTabClickListener implements View.OnClickListener {
	final SareeImagetuneActivity activity;

	SaturationTabClickListener(SareeImagetuneActivity activity) {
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

		activity.label2.setText("Saturation");
		// Progress 0..100 is mapped into a saturation of 0.0..2.0 by FilterSeekListener, starting
		// from 0.
		activity.greenSeekBar.setMin(0);
		activity.greenSeekBar.setMax(100);
		activity.greenSeekBar.setProgress(0);
		activity.currentMode = SareeImagetuneActivity.AdjustMode.SATURATION;
	}
}
