/*
 * Decides what follows when the eraser's loading dialog closes, based on
 * SareeEraserActivity.loadingImage.
 */
package com.galririo.saree.photosuit.editor;

import android.content.DialogInterface;
import android.widget.Toast;

class EraserDismissListener implements DialogInterface.OnDismissListener {
    final SareeEraserActivity eraserActivity;

    EraserDismissListener(SareeEraserActivity activity) {
        this.eraserActivity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A true loadingImage at dismiss time is treated as a failed import: an import_error
        // toast, then the screen closes. A false one leads to setupCanvas.
        if (eraserActivity.loadingImage) {
            Toast.makeText(eraserActivity, eraserActivity.getResources().getString
                    (R.string.import_error), Toast.LENGTH_SHORT).show();
            eraserActivity.finish();
        } else {
            eraserActivity.setupCanvas();
        }
    }
}
