/*
 * Swaps the eraser toolbars at the edges of a fade-in animation: the lower button row appears as
 * it starts, and the upper row is removed once it ends, so both rows show while it runs.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;
import android.view.animation.Animation;

final class EraserFadeInListener implements Animation.AnimationListener {
    final SareeEraserActivity activity;

    EraserFadeInListener(SareeEraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.downButtonsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE also frees the upper row's space in the layout.
        activity.upButtonsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
