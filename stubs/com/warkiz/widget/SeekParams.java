// Stand-in for IndicatorSeekBar 2.x's change report (com.warkiz.widget.SeekParams).
package com.warkiz.widget;

public class SeekParams {
    public IndicatorSeekBar seekBar;
    /** The progress rounded to an int. */
    public int progress;
    public float progressFloat;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
