/*
 * SweetAlert button handler that only dismisses its dialog with animation; the
 * SareeStickerActivity it holds is not used in the click.
 */
package com.galririo.saree.photosuit.editor;

import cn.pedant.SweetAlert.SweetAlertDialog;

class StickerDialogDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final SareeStickerActivity stickerActivity;

    StickerDialogDismissListener(SareeStickerActivity activity) {
        this.stickerActivity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog msgDialog) {
        msgDialog.dismissWithAnimation();
    }
}
