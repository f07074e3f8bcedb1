/*
 * Returns the title view's current shadow offsets, radius and color to the calling screen as
 * extras shadowX, shadowY, shadowR and shadowC with RESULT_OK, then dismisses the dialog and
 * finishes the activity.
 */
package com.galririo.saree.photosuit.editor.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class ShadowApplyClickListener implements View.OnClickListener {
    final ShadowActivity activity;
    final Dialog dialog;

    ShadowApplyClickListener(ShadowActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent();
        i.putExtra("shadowX", activity.titleView.getShadowDx());
        i.putExtra("shadowY", activity.titleView.getShadowDy());
        i.putExtra("shadowR", activity.titleView.getShadowRadius());
        i.putExtra("shadowC", activity.titleView.getShadowColor());

        // The result must be set before finish, or the caller would not receive these extras.
        activity.setResult(Activity.RESULT_OK, i);
        dialog.dismiss();
        activity.finish();
    }
}
