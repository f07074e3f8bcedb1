/*
 * Touch handler for the editing area. It leaves sticker edit mode, restores the filter bar, hides
 * the thumbnail strip and shows a hint.
 */
package com.galririo.saree.photosuit.editor;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

class EditAreaTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    EditAreaTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        if (activity.selectedSticker != null) {
            activity.selectedSticker.setInEdit(false);
        }

        if (activity.filterLayout != null) activity.filterLayout.setVisibility(View.VISIBLE);

        if (activity.stickerThumbnailLayout != null) {
            // INVISIBLE keeps the strip's layout space, unlike GONE.
            activity.stickerThumbnailLayout.setVisibility(View.INVISIBLE);
        }
        activity.typeMessage(activity.messageView, "Add a background using [Background] button", 17.0F, Gravity.BOTTOM, 4);
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
