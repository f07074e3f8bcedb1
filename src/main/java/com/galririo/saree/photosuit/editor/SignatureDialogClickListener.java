/*
 * Receives a dialog button click and does nothing, leaving the signature activity it holds
 * untouched.
 */
package com.galririo.saree.photosuit.editor;

import android.content.DialogInterface;

final class SignatureDialogClickListener implements DialogInterface.OnClickListener {
    final SareeSignatureActivity activity;

    SignatureDialogClickListener(SareeSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
