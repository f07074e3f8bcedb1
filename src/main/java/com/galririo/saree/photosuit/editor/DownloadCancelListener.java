/*
 * Cancel of the download prompt only dismisses the dialog with its animation, unlike
 * DownloadConfirmListener, which also starts the font download.
 */
package com.galririo.saree.photosuit.editor;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class DownloadCancelListener implements SweetAlertDialog.OnSweetClickListener {
    final SareeAddText activity;

    DownloadCancelListener(SareeAddText activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
    }
}
