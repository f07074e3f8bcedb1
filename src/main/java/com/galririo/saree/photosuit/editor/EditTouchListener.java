package com.galririo.saree.photosuit.editor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Deselects in-edit bitmap when background is touched.
 */
class EditTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    /**
     * @param mainActivity MainActivity that owns this listener.
     */
    EditTouchListener(MainActivity mainActivity) { activity = mainActivity; }

    /**
     * Returning false leaves the touch unconsumed, so the view still handles it after deselection.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // deselect the current sticker
        if (activity.selectedSticker != null) {
            activity.selectedSticker.setInEdit(false);
        }
        return false;
    }
}
