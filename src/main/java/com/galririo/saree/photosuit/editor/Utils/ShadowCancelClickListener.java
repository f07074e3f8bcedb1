/*
 * Closes the shadow screen without returning settings: it sets result code -2 with an empty
 * intent, dismisses the dialog, then finishes the activity.
 */
package com.galririo.saree.photosuit.editor.Utils;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class ShadowCancelClickListener implements View.OnClickListener {
    final ShadowActivity activity;
    final Dialog dialog;

    ShadowCancelClickListener(ShadowActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent();

        // -2 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the caller has to test for this
        // exact code.
        activity.setResult(-2, i);
        dialog.dismiss();
        activity.finish();
    }
}
