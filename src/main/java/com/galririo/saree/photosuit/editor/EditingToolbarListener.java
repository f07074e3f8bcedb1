/*
 * Relays EraserView toolbar events to SareeEraserActivity. Mode changes are posted to the UI
 * thread as EraserAnimationRunnable and visibility changes as EraserPanelToggleRunnable.
 */
package com.galririo.saree.photosuit.editor;

import com.galririo.saree.photosuit.editor.Utils.EraserView;

class EditingToolbarListener implements EraserView.ToolbarEventListener {
    final SareeEraserActivity eraserActivity;

    EditingToolbarListener(SareeEraserActivity activity) {
        this.eraserActivity = activity;
    }

    @Override
    public void onModeChanged(int mode) {
        // runOnUiThread runs the runnable at once if this is already the UI thread, otherwise it
        // posts it there.
        eraserActivity.runOnUiThread(new EraserAnimationRunnable(this, mode));
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        eraserActivity.runOnUiThread(new EraserPanelToggleRunnable(this, visibility));
    }
}
