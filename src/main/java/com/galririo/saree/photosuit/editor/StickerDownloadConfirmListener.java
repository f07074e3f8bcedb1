/*
 * SweetAlert confirm handler that downloads the symbol named by
 * SareeStickerActivity.confirmSymbol, then dismisses the dialog with animation.
 */
package com.galririo.saree.photosuit.editor;

import cn.pedant.SweetAlert.SweetAlertDialog;

class StickerDownloadConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final SareeStickerActivity stickerActivity;

    StickerDownloadConfirmListener(SareeStickerActivity activity) {
        this.stickerActivity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog msgDialog) {
        // confirmSymbol is a static field read at click time, so whatever it holds at that moment
        // is what gets downloaded.
        stickerActivity.downloadSymbols(SareeStickerActivity.confirmSymbol);
        msgDialog.dismissWithAnimation();
    }
}
