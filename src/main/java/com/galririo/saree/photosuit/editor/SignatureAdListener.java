/*
 * After the interstitial is closed, this sets the shared flag, opens the signature screen for a
 * result under signatureRequest and loads the next ad.
 */
package com.galririo.saree.photosuit.editor;

import android.content.Intent;

import com.galririo.saree.photosuit.editor.Utils.AdEventListener;
import com.galririo.saree.photosuit.editor.Utils.Flags;
import com.galririo.saree.photosuit.editor.state.AppState;

class SignatureAdListener implements AdEventListener {
    final MainActivity activity;

    SignatureAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Flags.setFlag(true);
        // Only onAdClosed opens this screen; a failed ad or one that is never shown leaves it
        // unopened.
        activity.startActivityForResult(new Intent(activity, SareeSignatureActivity.class), activity.signatureRequest);
        AppState.adtInterstitial.load();
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdFailed(String errorMsg) {

    }

    @Override
    public void onAdReady() {

    }
}
