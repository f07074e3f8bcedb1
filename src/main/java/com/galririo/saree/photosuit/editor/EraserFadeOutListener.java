/*
 * Reacts only to the end of a fade-out animation. It hides the lower button row and, during the
 * tutorial, moves the hint from the arrow to the auto button.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;
import android.view.animation.Animation;

final class EraserFadeOutListener implements Animation.AnimationListener {
    final SareeEraserActivity activity;

    EraserFadeOutListener(SareeEraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the row's space in the layout, unlike the GONE used for the upper row in
        // the fade-in listener.
        activity.downButtonsLayout.setVisibility(View.INVISIBLE);
        // In tutorial mode the auto button is enabled here, and the one shared scaleAnimation is
        // started on both the hint layout and the button layout.
        if (activity.tutorialMode) {
            activity.arrowUpLayout.setVisibility(View.GONE);
            activity.arrowUpLayout.clearAnimation();
            activity.autoHintLayout.setVisibility(View.VISIBLE);
            activity.autoHintLayout.startAnimation(activity.scaleAnimation);
            activity.autoButton.setEnabled(true);
            activity.autoBtnLayout.startAnimation(activity.scaleAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
