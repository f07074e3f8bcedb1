// Stand-in for IndicatorSeekBar 2.x (com.warkiz.widget.IndicatorSeekBar): a view holding a plain
// SeekBar, with a float min/max/progress mapped onto the SeekBar's 0..STEPS positions (defaults
// 0, 100, 0). Dragging and setProgress both report onSeeking (fromUser tells which); the bar's
// touch start and stop are passed on.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * The library's IndicatorSeekBar is a View that draws its own track, thumb and indicator bubble;
 * this stub only wraps a platform SeekBar, so none of its own drawing shows.
 */
public class IndicatorSeekBar extends FrameLayout {
    private static final int STEPS = 1000;

    private final SeekBar bar;
    private float min = 0f;
    private float max = 100f;
    private float progress = 0f;
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar = new SeekBar(context);
        bar.setMax(STEPS);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
                if (!fromUser) return;
                progress = min + (max - min) * position / STEPS;
                report(true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    private void report(boolean fromUser) {
        if (listener == null) return;
        SeekParams params = new SeekParams(this);
        params.progress = getProgress();
        params.progressFloat = progress;
        params.fromUser = fromUser;
        listener.onSeeking(params);
    }

    /** Keeps the progress inside min..max and moves the bar to it. */
    private void place() {
        progress = Math.max(min, Math.min(max, progress));
        bar.setProgress(max > min ? Math.round((progress - min) / (max - min) * STEPS) : 0);
    }

    public void setMin(float min) {
        this.min = min;
        place();
    }

    public void setMax(float max) {
        this.max = max;
        place();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        place();
        report(false);
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }
}
