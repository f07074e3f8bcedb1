/*
 * Puts the tune screen in mode 7 on click: any pending adjustment is committed, processing is
 * started in either case, and the indicator seek bar replaces the green one.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;

class WhitenClickListener implements View.OnClickListener {
    final CoralImageTuneActivity activity;

    WhitenClickListener(CoralImageTuneActivity coralImageTuneActivity) {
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
        activity.mode = 7;
        activity.label2.setText("WHITEN");
        activity.greenSeekBar.setVisibility(View.GONE);
        activity.indicatorSeekBar.setVisibility(View.VISIBLE);
        // In mode 7, TuneSeekListener sends progress / 20, floored at 1.0, to setScale. For
        // example, 10 gives 0.5, which becomes 1.0, and 40 gives 2.0.
        activity.indicatorSeekBar.setProgress(0);
        activity.adjusterTwoLayout.setVisibility(View.VISIBLE);
        activity.adjusterThreeLayout.setVisibility(View.INVISIBLE);
        activity.adjusterOneLayout.setVisibility(View.INVISIBLE);
    }
}
