/*
 * Switches the tune screen to the brightness adjuster on click, hiding the preview image and
 * showing the magic view.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;

class BrightnessTabClickListener implements View.OnClickListener {
	final SareeImagetuneActivity activity;

	BrightnessTabClickListener(SareeImagetuneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.commitPreview();
		if (!activity.isSdkRunning) {
			activity.startMagicSdk();
		}

		activity.adjusterOneLayout.setVisibility(View.INVISIBLE);
		activity.adjusterThreeLayout.setVisibility(View.INVISIBLE);
		activity.adjusterTwoLayout.setVisibility(View.VISIBLE);

		activity.label2.setText("Brightness");
		activity.greenSeekBar.setMin(0);
		activity.greenSeekBar.setMax(100);
		activity.greenSeekBar.setProgress(0);
		// Tool 7 makes onStopTrackingTouch pass progress/20 as the SDK scale, floored at 1. For
		// example, progress 60 gives 3.0, and progress 10 gives 0.5, which becomes 1.0.
		activity.activeTool = 7;
		activity.previewImage.setVisibility(View.GONE);

		activity.magicView.setVisibility(View.VISIBLE);
	}
}
