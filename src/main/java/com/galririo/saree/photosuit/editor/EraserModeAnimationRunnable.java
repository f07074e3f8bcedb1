/*
 * Runs one step of SareeEraserActivity's hint sequence for a single mode code. Each handled code
 * hides the previous hint, shows the next hint layout and plays the shared scaleAnimation on that
 * hint and its button layout. It also enables the highlighted button and disables the one before
 * it. Read through those enable/disable pairs, the active button moves from auto to lasso (2), to
 * erase (3), to restore (1), to zoom (4). The checks are separate ifs, but a runnable holds one
 * mode, so at most one branch runs; codes outside 1 to 5 change nothing.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;

class EraserModeAnimationRunnable implements Runnable {
    final SareeEraserActivity eraserActivity;
    final int mode;

    EraserModeAnimationRunnable(SareeEraserActivity activity, int mode) {
        this.eraserActivity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Mode 2 moves from the description hint to the lasso hint: lasso becomes usable and auto
        // is locked.
        if (mode == 2) {
            eraserActivity.descLayout.setVisibility(View.GONE);
            // Hiding alone is not enough: clearAnimation also drops any hint animation still
            // attached, so it does not keep playing on the hidden layout.
            eraserActivity.descLayout.clearAnimation();
            eraserActivity.lassoHintLayout.setVisibility(View.VISIBLE);
            eraserActivity.lassoHintLayout.startAnimation(eraserActivity.scaleAnimation);
            eraserActivity.lassoBtnLayout.startAnimation(eraserActivity.scaleAnimation);
            eraserActivity.lassoButton.setEnabled(true);
            eraserActivity.autoButton.setEnabled(false);
        }
        // Mode 1 shows the restore hint, enables restore and disables erase.
        if (mode == 1) {
            eraserActivity.descLayout.setVisibility(View.GONE);
            eraserActivity.descLayout.clearAnimation();
            eraserActivity.restoreHintLayout.setVisibility(View.VISIBLE);
            eraserActivity.restoreHintLayout.startAnimation(eraserActivity.scaleAnimation);
            eraserActivity.restoreBtnLayout.startAnimation(eraserActivity.scaleAnimation);
            eraserActivity.restoreButton.setEnabled(true);
            eraserActivity.eraseButton.setEnabled(false);
        }
        // Mode 4 shows the zoom hint, enables zoom and disables restore.
        if (mode == 4) {
            eraserActivity.descLayout.setVisibility(View.GONE);
            eraserActivity.descLayout.clearAnimation();
            eraserActivity.zoomHintLayout.setVisibility(View.VISIBLE);
            eraserActivity.zoomHintLayout.startAnimation(eraserActivity.scaleAnimation);
            eraserActivity.zoomBtnLayout.startAnimation(eraserActivity.scaleAnimation);
            eraserActivity.zoomButton.setEnabled(true);
            eraserActivity.restoreButton.setEnabled(false);
        }
        // Mode 3 hides the whole instruction container but clears animations on its four child
        // layouts, because mode 5 starts the animations on those children and not on the
        // container.
        if (mode == 3) {
            eraserActivity.instructionLayout.setVisibility(View.GONE);
            eraserActivity.instruction1Layout.clearAnimation();
            eraserActivity.instruction2Layout.clearAnimation();
            eraserActivity.outsideCutLayout.clearAnimation();
            eraserActivity.insideCutLayout.clearAnimation();

            // The erase hint takes over: erase is enabled and lasso, enabled in mode 2, is
            // disabled.
            eraserActivity.eraseHintLayout.setVisibility(View.VISIBLE);
            eraserActivity.eraseHintLayout.startAnimation(eraserActivity.scaleAnimation);
            eraserActivity.eraseBtnLayout.startAnimation(eraserActivity.scaleAnimation);
            eraserActivity.eraseButton.setEnabled(true);
            eraserActivity.lassoButton.setEnabled(false);
        }
        // Mode 5 shows the instruction container and animates its four parts. It also hides the
        // offset seek bar and the zoom hint and stops any animation on zoomButton, removing what
        // earlier steps left on screen.
        if (mode == 5) {
            eraserActivity.descLayout.setVisibility(View.GONE);
            eraserActivity.descLayout.clearAnimation();
            eraserActivity.instructionLayout.setVisibility(View.VISIBLE);
            eraserActivity.instruction1Layout.startAnimation(eraserActivity.scaleAnimation);
            eraserActivity.instruction2Layout.startAnimation(eraserActivity.scaleAnimation);
            eraserActivity.outsideCutLayout.startAnimation(eraserActivity.scaleAnimation);
            eraserActivity.insideCutLayout.startAnimation(eraserActivity.scaleAnimation);
            eraserActivity.offsetSeekbarLayout.setVisibility(View.GONE);
            eraserActivity.zoomHintLayout.setVisibility(View.GONE);
            eraserActivity.zoomButton.clearAnimation();
        }
    }
}
