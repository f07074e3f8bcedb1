/*
 * Button callback for a MainActivity dialog. A click runs no code here, so only the dialog's own
 * button handling takes effect.
 */
package com.galririo.saree.photosuit.editor;

import android.content.DialogInterface;

class MainDialogCancelListener implements DialogInterface.OnClickListener {
    MainDialogCancelListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    final MainActivity mainActivity;

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
