package com.galririo.saree.photosuit.editor;

import android.app.Dialog;
import android.view.View;

/** Launches add text activity when dialog is dismissed. */
class EnglishLanguageClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    /**
     * @param mainActivity MainActivity that launched this dialog.
     * @param d Dialog that can be dismissed.
     */
    EnglishLanguageClickListener(MainActivity mainActivity, Dialog d) {
        activity = mainActivity;
        dialog = d;
    }

    /**
     * Opens the add-text screen first, then dismisses the dialog holding this button.
     */
    @Override
    public void onClick(View v) {
        // Open add text activity
        activity.openAddTextActivity(false);
        // Dismiss dialog
        dialog.dismiss();
    }
}
