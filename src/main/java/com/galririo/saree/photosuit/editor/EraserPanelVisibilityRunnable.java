/*
 * Tutorial counterpart of the panel toggle, created by TutorialToolbarListener: code 0 sets
 * seekContainerLayout to GONE and code 1 to VISIBLE. The codes do not match View's constants, and
 * any other value leaves the panel as it is.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;

class EraserPanelVisibilityRunnable implements Runnable {
    final TutorialToolbarListener owner;
    final int visibility;

    EraserPanelVisibilityRunnable(TutorialToolbarListener owner, int visibility) {
        this.owner = owner;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        if (visibility == 0) {
            owner.eraserActivity.seekContainerLayout.setVisibility(View.GONE);
        }
        if (this.visibility == 1) {
            owner.eraserActivity.seekContainerLayout.setVisibility(View.VISIBLE);
        }
    }
}
