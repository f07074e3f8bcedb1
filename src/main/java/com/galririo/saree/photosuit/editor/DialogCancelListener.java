package com.galririo.saree.photosuit.editor;

import android.content.DialogInterface;

/**
 * Dialog option, just closes the dialog, doesn't do anything else.
 */
class DialogCancelListener implements DialogInterface.OnClickListener {
    final SareeEraserActivity activity;

    DialogCancelListener(SareeEraserActivity sareeEraserActivity) {
        activity = sareeEraserActivity;
    }

    /**
     * cancel() rather than dismiss(), so any cancel listener on the dialog also runs.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
