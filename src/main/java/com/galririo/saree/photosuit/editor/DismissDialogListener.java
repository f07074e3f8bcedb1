/*
 * Button handler that only dismisses its SweetAlertDialog with animation. It never reads the
 * stored activity.
 */
package com.galririo.saree.photosuit.editor;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DismissDialogListener implements SweetAlertDialog.OnSweetClickListener {
    final SareeFrameActivity activity;

    DismissDialogListener(SareeFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {

        sweetAlertDialog.dismissWithAnimation();
    }
}
