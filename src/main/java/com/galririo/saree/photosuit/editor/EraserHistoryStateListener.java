/*
 * Keeps SareeEraserActivity's undo and redo controls in step with EraserView's history. Each
 * callback hands its text view, button, position and validity to applyPreviewAsync, with an icon
 * chosen by validity.
 */
package com.galririo.saree.photosuit.editor;

import com.galririo.saree.photosuit.editor.Utils.EraserView;

class EraserHistoryStateListener implements EraserView.UndoRedoStateListener {
    final SareeEraserActivity eraserActivity;

    EraserHistoryStateListener(SareeEraserActivity activity) {
        this.eraserActivity = activity;
    }

    @Override
    public void onRedoStateChanged(boolean validity, int position) {
        // With validity true the active ic_redo icon is used, otherwise ic_redo_1. For example,
        // onRedoStateChanged(false, 0) sends redoText, 0, redoButton, ic_redo_1, false.
        if (validity) {
            eraserActivity.applyPreviewAsync(eraserActivity.redoText, position, eraserActivity.redoButton,
                    R.drawable.ic_redo, validity);
            return;
        }
        eraserActivity.applyPreviewAsync(eraserActivity.redoText, position, eraserActivity.redoButton,
                R.drawable.ic_redo_1, validity);
    }

    @Override
    public void onUndoStateChanged(boolean validity, int position) {
        // Same choice for undo: ic_undo when validity is true, ic_undo_1 when it is false, with
        // the flag itself also passed on.
        if (validity) {
            eraserActivity.applyPreviewAsync(eraserActivity.undoText, position, eraserActivity.undoButton,
                    R.drawable.ic_undo, validity);
            return;
        }
        eraserActivity.applyPreviewAsync(eraserActivity.undoText, position, eraserActivity.undoButton,
                R.drawable.ic_undo_1, validity);
    }
}
