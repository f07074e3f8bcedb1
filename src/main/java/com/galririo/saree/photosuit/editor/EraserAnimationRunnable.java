/*
 * Runs on the UI thread after a toolbar mode change. Mode 5 is the only code handled and hides the
 * eraser's offset seek bar layout.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;

class EraserAnimationRunnable implements Runnable {
    final EditingToolbarListener owner;
    final int mode;

    EraserAnimationRunnable(EditingToolbarListener owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 5) {
            owner.eraserActivity.offsetSeekbarLayout.setVisibility(View.GONE);
        }
    }
}
