/*
 * Switches the tune screen to the beauty adjuster when the tab is clicked, showing the magic view
 * in place of the preview.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;

class BeautyTabClickListener implements View.OnClickListener {
	final SareeImagetuneActivity activity;

	BeautyTabClickListener(SareeImagetuneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The current preview is committed first, and the SDK is started only if it is not already
		// running.
		activity.commitPreview();
		if (!activity.isSdkRunning) {
			activity.startMagicSdk();
		}

		activity.adjusterOneLayout.setVisibility(View.INVISIBLE);
		activity.adjusterThreeLayout.setVisibility(View.INVISIBLE);
		activity.adjusterTwoLayout.setVisibility(View.VISIBLE);

		activity.label2.setText("BEAUTY");
		activity.greenSeekBar.setMin(0);
		activity.greenSeekBar.setMax(100);
		activity.greenSeekBar.setProgress(0);
		// Tool 6 makes FilterSeekListener.onStopTrackingTouch run ProgressApplyRunnable when the
		// bar is released.
		activity.activeTool = 6;
		activity.previewImage.setVisibility(View.GONE);
		activity.magicView.setVisibility(View.VISIBLE);
	}
}
