/*
 * On any touch, hides the filter panel if it is visible and shows the sticker thumbnail strip if
 * it is invisible; either view may be null and is then skipped.
 */
package com.galririo.saree.photosuit.editor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

final class MainTouchToggleListener implements View.OnTouchListener {
    final MainActivity activity;

    MainTouchToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        RelativeLayout filterLayout = activity.filterLayout;
        if( filterLayout != null && filterLayout.getVisibility() == View.VISIBLE) {
            activity.filterLayout.setVisibility(View.INVISIBLE);
        }
        LinearLayout stickerThumbnailLayout = activity.stickerThumbnailLayout;
        // A strip that is GONE does not match this check and stays hidden.
        if( stickerThumbnailLayout != null && stickerThumbnailLayout.getVisibility() == View.INVISIBLE)
            activity.stickerThumbnailLayout.setVisibility(View.VISIBLE);
        // Returning false lets the touched view still handle the event.
        return false;
    }
}
