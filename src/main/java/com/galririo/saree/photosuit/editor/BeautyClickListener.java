/*
 * Puts the tune screen in mode 6 on click: any pending adjustment is committed, processing is
 * started in either case, and the indicator seek bar replaces the green one.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;

class BeautyClickListener implements View.OnClickListener {
    final CoralImageTuneActivity activity;

    BeautyClickListener(CoralImageTuneActivity coralImageTuneActivity) {
        activity = coralImageTuneActivity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.pendingApply)
        {
            activity.startProcessing();
        }
        else
        {
            activity.commitPending();
            activity.startProcessing();
        }

        activity.label2.setText("BEAUTY");
        activity.mode = 6;

        activity.greenSeekBar.setVisibility(View.GONE);
        activity.indicatorSeekBar.setVisibility(View.VISIBLE);
        // Starting at 0 means the first release in mode 6 sends progress / 10 to the SDK through
        // SeekProgressRunnable. For example, 25 gives 2.5.
        activity.indicatorSeekBar.setProgress(0);
        activity.adjusterTwoLayout.setVisibility(View.VISIBLE);
        activity.adjusterThreeLayout.setVisibility(View.INVISIBLE);
        activity.adjusterOneLayout.setVisibility(View.INVISIBLE);
    }
}
