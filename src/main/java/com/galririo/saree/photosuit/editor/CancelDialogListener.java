/*
 * Negative-button handler for a frame dialog. It clears the shared SareeFrameActivity.frameFlag,
 * then cancels the dialog.
 */
package com.galririo.saree.photosuit.editor;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final SareeFrameActivity activity;

    CancelDialogListener(SareeFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The flag is static, so this reset is seen wherever the flag is read.
        SareeFrameActivity.frameFlag = false;
        dialog.cancel();
    }
}
