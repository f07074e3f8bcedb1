/*
 * Closes the dialog given at construction when its button is pressed; the dialog passed to onClick
 * and the stored activity are not used.
 */
package com.galririo.saree.photosuit.editor;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class MainDialogDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final MainActivity activity;
    final SweetAlertDialog dialog;

    MainDialogDismissListener(MainActivity activity, SweetAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        dialog.dismiss();
    }
}
