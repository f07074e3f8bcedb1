/*
 * Wipes everything drawn on the signature pad when the attached view is clicked.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;

final class SignatureResetListener implements View.OnClickListener {
    final SareeSignatureActivity activity;

    SignatureResetListener(SareeSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.signaturePad.clear();
    }
}
