/*
 * Button callback for MainActivity's text background color dialog. A click runs no code here, so
 * only the dialog's own handling takes effect.
 */
package com.galririo.saree.photosuit.editor;

import android.content.DialogInterface;

class TextBackgroundColorCancelListener implements DialogInterface.OnClickListener {
    TextBackgroundColorCancelListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    final MainActivity mainActivity;

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
