package com.galririo.saree.photosuit.editor;

import com.warkiz.widget.IndicatorSeekBar;

/**
 * Only onStopTrackingTouch acts on the seek bar; onSeeking and onStartTrackingTouch do nothing.
 */
class TuneSeekListener implements com.warkiz.widget.OnSeekChangeListener {
    final CoralImageTuneActivity activity;

    TuneSeekListener(CoralImageTuneActivity coralImageTuneActivity) {
        activity = coralImageTuneActivity;
    }

    @Override
    public void onSeeking(com.warkiz.widget.SeekParams params) {

    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
        // Make sure the seek changes are performed on the correct values.
        switch (activity.mode) {
            // Each call starts a new thread running SeekProgressRunnable.
            case 6: // Beauty mode
                // Start new runnable thread to handle updates
                new Thread(new SeekProgressRunnable(this, indicatorSeekBar)).start();
                break;
            case 7: // Whiten mode
                // Progress is scaled by a twentieth and floored at 1, e.g. 60 gives 3.0 and 10
                // gives 0.5, raised to 1.0.
                float val = (float) indicatorSeekBar.getProgress() / 20.0f;
                if (val < 1.0f)
                    val = 1.0f;

                activity.magicSdk.setScale(val);
                break;

        }

    }


}
