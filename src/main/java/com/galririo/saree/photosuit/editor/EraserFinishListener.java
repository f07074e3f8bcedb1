package com.galririo.saree.photosuit.editor;

import android.content.DialogInterface;

/**
 * Listener to exit the current activity.
 */
class EraserFinishListener implements DialogInterface.OnClickListener {
    final SareeEraserActivity activity;

    /**
     * @param sareeEraserActivity  SareeEraserActivity that attached listener.
     */
    EraserFinishListener(SareeEraserActivity sareeEraserActivity) {
        activity = sareeEraserActivity;
    }

    /**
     * Ignores which button was pressed; every click finishes SareeEraserActivity.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Exit the activity
        activity.finish();
    }
}
