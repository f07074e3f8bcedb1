/*
 * Moves and scales the view from its touch events. Each move compares the fingers' centre and the
 * spread of the first two fingers with the previous move: the translation shifts by the centre's
 * change, and the scale is multiplied by the spread's ratio. Tracking restarts whenever the set of
 * fingers changes, so the first move after a change only records a baseline. The optional tutorial
 * listener hears the start at first touch and the finish at lift or cancel.
 */
package com.galririo.saree.photosuit.editor.Utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pinch zooms and drags the view it is set on (scale and translation, no rotation). The fingers'
 * centre and spread are measured in the parent's coordinates, so they do not change as the view
 * is transformed.
 */
public class ZoomTouchListener implements View.OnTouchListener {
    /**
     * Scale is clamped to this range. For example, a scale of 6 with the spread going from 100 to
     * 150 gives 9, which is cut to 8.
     */
    private static final float MIN_SCALE = 0.5f, MAX_SCALE = 8f;

    private ZoomGesture.Listener tutorialListener;
    /**
     * False until one move has stored lastX, lastY and lastSpan to compare against.
     */
    private boolean tracking;
    private float lastX, lastY, lastSpan;

    public void setTutorialListener(ZoomGesture.Listener listener) {
        tutorialListener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (tutorialListener != null) tutorialListener.onStart(view);
                tracking = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The set of fingers changed: measure afresh at the next move.
                tracking = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = 0, y = 0;
                int count = event.getPointerCount();
                float[] px = new float[count], py = new float[count];
                for (int i = 0; i < count; i++) {
                    px[i] = toParentX(view, event.getX(i));
                    py[i] = toParentY(view, event.getY(i));
                    x += px[i] / count;
                    y += py[i] / count;
                }
                // Only the first two fingers set the spread; one finger gives 0, which turns
                // scaling off below and leaves a plain drag.
                float span = count > 1 ? (float) Math.hypot(px[1] - px[0], py[1] - py[0]) : 0;
                if (tracking) {
                    view.setTranslationX(view.getTranslationX() + x - lastX);
                    view.setTranslationY(view.getTranslationY() + y - lastY);
                    if (span > 0 && lastSpan > 0) {
                        float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, view.getScaleX() * span / lastSpan));
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                }
                tracking = true;
                lastX = x;
                lastY = y;
                lastSpan = span;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                if (tutorialListener != null) tutorialListener.onFinish(view);
                break;
        }
        // Every event is consumed, so the view keeps getting the moves and lifts of the gesture.
        return true;
    }

    private static float toParentX(View v, float x) {
        // Maps a view-local x through scale about the pivot, then translation and layout position.
        // For example, left 100, translation 20, pivot 50, scale 2 and x 10 give
        // 100+20+50+(10-50)*2 = 90.
        return v.getLeft() + v.getTranslationX() + v.getPivotX() + (x - v.getPivotX()) * v.getScaleX();
    }

    private static float toParentY(View v, float y) {
        return v.getTop() + v.getTranslationY() + v.getPivotY() + (y - v.getPivotY()) * v.getScaleY();
    }
}
