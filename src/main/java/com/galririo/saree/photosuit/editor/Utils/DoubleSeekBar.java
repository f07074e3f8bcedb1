package com.galririo.saree.photosuit.editor.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Slider over a float range set by setRules(min, max, start, step). The tune screen uses a single
 * value, so the listener gets it as both start and end of the range: while it changes (by drag or
 * setValue) and when a drag ends.
 */
public class DoubleSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface OnRangeChangeListener {
        void onRangeChanged(float start, float end);

        void onRangeChangeFinished(float start, float end);
    }

    private OnRangeChangeListener listener;
    private float minValue = 0f;
    private float step = 1f;

    public DoubleSeekBar(Context context) {
        super(context);
        setOnSeekBarChangeListener(this);
        reset();
    }

    public DoubleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
        reset();
    }

    public DoubleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnSeekBarChangeListener(this);
        reset();
    }

    /** Back to the default rules: 0 to 100 in steps of 1, at 0. */
    public void reset() {
        setRules(0f, 100f, 0f, 1f);
    }

    public void setRules(float min, float max, float start, float step) {
        this.minValue = min;
        this.step = step;
        setMax(Math.round((max - min) / step));
        setProgress(toPosition(start));
    }

    public void setValue(float value) {
        setProgress(toPosition(value));
        if (listener != null) {
            listener.onRangeChanged(getValue(), getValue());
        }
    }

    public float getValue() {
        return minValue + getProgress() * step;
    }

    public void setOnSeekChangeListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    private int toPosition(float value) {
        return Math.round((value - minValue) / step);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && listener != null) {
            listener.onRangeChanged(getValue(), getValue());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onRangeChangeFinished(getValue(), getValue());
        }
    }
}
