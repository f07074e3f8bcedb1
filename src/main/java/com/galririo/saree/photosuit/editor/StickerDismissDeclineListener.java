/*
 * Counterpart of the allow button: sets the static SareeStickerActivity.dismissAllowed to false,
 * then cancels the dialog.
 */
package com.galririo.saree.photosuit.editor;

import android.content.DialogInterface;

class StickerDismissDeclineListener implements DialogInterface.OnClickListener {
    final SareeStickerActivity stickerActivity;

    StickerDismissDeclineListener(SareeStickerActivity activity) {
        this.stickerActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The flag is set before cancel, so anything reacting to the cancel can already read the
        // new value.
        SareeStickerActivity.dismissAllowed = false;
        dialog.cancel();
    }
}
