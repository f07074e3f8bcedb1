/*
 * Confirm handler that downloads the frame held in static SareeFrameActivity.pendingFrame, then
 * dismisses the dialog. pendingFrame must be set before this dialog is shown.
 */
package com.galririo.saree.photosuit.editor;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ConfirmDialogListener implements SweetAlertDialog.OnSweetClickListener {
    final SareeFrameActivity activity;

    ConfirmDialogListener(SareeFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        activity.downloadFrames(SareeFrameActivity.pendingFrame);
        sweetAlertDialog.dismissWithAnimation();
    }
}
