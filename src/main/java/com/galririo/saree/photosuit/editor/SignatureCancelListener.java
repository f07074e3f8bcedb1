/*
 * Closes the signature screen with result code -3 and an empty Intent, which the calling activity
 * receives in onActivityResult.
 */
package com.galririo.saree.photosuit.editor;

import android.content.Intent;
import android.view.View;

final class SignatureCancelListener implements View.OnClickListener {
    final SareeSignatureActivity activity;

    SignatureCancelListener(SareeSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data =new Intent();
        activity.setResult(-3, data);
        activity.finish();
    }
}
