/*
 * When the interstitial closes, sets the shared flag, shows MainActivity's language dialog and
 * starts loading the next adtInterstitial ad. Clicks, failures and the ready event do nothing, so
 * only a closed ad moves the user on.
 */
package com.galririo.saree.photosuit.editor;

import com.galririo.saree.photosuit.editor.Utils.AdEventListener;
import com.galririo.saree.photosuit.editor.Utils.Flags;
import com.galririo.saree.photosuit.editor.state.AppState;

class AddTextAdListener implements AdEventListener {
    final MainActivity activity;

    AddTextAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Flags.setFlag(true);
        activity.languageDialog.show();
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
