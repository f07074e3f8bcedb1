/*
 * Opens the signature screen's colour dialog through showColorDialog when the attached view is
 * clicked.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;

final class SignatureClickListener implements View.OnClickListener {
    final SareeSignatureActivity activity;

    SignatureClickListener(SareeSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showColorDialog();
    }
}
