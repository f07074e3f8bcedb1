/*
 * Tutorial-mode toolbar listener for SareeEraserActivity. Mode codes are passed unchanged to
 * updateUiAsync, and visibility codes go to EraserPanelVisibilityRunnable on the UI thread.
 */
package com.galririo.saree.photosuit.editor;

import com.galririo.saree.photosuit.editor.Utils.EraserView;

class TutorialToolbarListener implements EraserView.ToolbarEventListener {
    final SareeEraserActivity eraserActivity;

    TutorialToolbarListener(SareeEraserActivity activity) {
        this.eraserActivity = activity;
    }

    @Override
    public void onModeChanged(int code) {
        eraserActivity.updateUiAsync(code);
    }

    @Override
    public void onVisibilityChanged(int code) {
        // The runnable touches views, so it goes through runOnUiThread, which runs it at once if
        // already on the UI thread.
        eraserActivity.runOnUiThread(new EraserPanelVisibilityRunnable(this, code));
    }
}
