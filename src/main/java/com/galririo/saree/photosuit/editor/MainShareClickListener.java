/*
 * On click, starts MainActivity's ShareImageTask with no arguments, then closes the dialog that
 * holds the button.
 */
package com.galririo.saree.photosuit.editor;

import android.app.Dialog;
import android.view.View;

class MainShareClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final Dialog dialog;

    MainShareClickListener(MainActivity activity, Dialog dialog) {
        this.mainActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // ShareImageTask is an inner class, so mainActivity.new ties it to that activity; the
        // empty String array fills execute's varargs.
        mainActivity.new ShareImageTask().execute(new String[0]);
        dialog.dismiss();
    }
}
