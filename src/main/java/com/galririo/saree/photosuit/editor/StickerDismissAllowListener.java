/*
 * Dialog button that sets the static SareeStickerActivity.dismissAllowed to true, then cancels the
 * dialog.
 */
package com.galririo.saree.photosuit.editor;

import android.content.DialogInterface;

class StickerDismissAllowListener implements DialogInterface.OnClickListener {
    final SareeStickerActivity stickerActivity;

    StickerDismissAllowListener(SareeStickerActivity activity) {
        this.stickerActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The field is static, so the value is shared across instances and stays after this dialog
        // closes.
        SareeStickerActivity.dismissAllowed = true;
        dialog.cancel();
    }
}
