package com.galririo.saree.photosuit.editor;

import android.content.DialogInterface;

class MainDialogDismissListener2 implements DialogInterface.OnClickListener {MainDialogDismissListener2(MainActivity activity) {
    this.mainActivity = activity;
}

    final MainActivity mainActivity;

    /**
     * Does nothing; the dialog button still closes the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
