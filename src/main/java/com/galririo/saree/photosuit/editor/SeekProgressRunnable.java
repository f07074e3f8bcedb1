package com.galririo.saree.photosuit.editor;

import com.warkiz.widget.IndicatorSeekBar;

/**
 * Runnable thread to calculate seek progress.
 */
class SeekProgressRunnable implements Runnable {
    final IndicatorSeekBar seekBar;
    final TuneSeekListener tuneActivity;

    /**
     * Called from <code>TuneSeekListener.b</code>.
     * @param tuneSeekListener TuneSeekListener that called this function.
     * @param indicatorSeekBar IndicatorSeekBar
     */
    SeekProgressRunnable(TuneSeekListener tuneSeekListener, IndicatorSeekBar indicatorSeekBar) {
        tuneActivity = tuneSeekListener;
        seekBar = indicatorSeekBar;
    }

    @Override
    public void run() {
        // Progress is scaled by a tenth and floored at 0, e.g. 35 gives 3.5 and -5 gives 0.0.
        float val = (float) seekBar.getProgress() / 10.0f;
        if (val < 0.0f)
            val = 0.0f;
        // Runs on the worker thread that TuneSeekListener starts in beauty mode.
        tuneActivity.activity.magicSdk.setAmount(val);
    }
}
