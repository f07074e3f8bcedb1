/*
 * On the UI thread, shows or hides SareeEraserActivity's seek container for a visibility code from
 * EditingToolbarListener. These codes are not View constants: here 0 hides and 1 shows, while
 * View.VISIBLE is 0; other values leave the layout unchanged.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;

class EraserPanelToggleRunnable implements Runnable {
    final EditingToolbarListener owner;
    final int visibility;

    EraserPanelToggleRunnable(EditingToolbarListener owner, int visibility) {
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
