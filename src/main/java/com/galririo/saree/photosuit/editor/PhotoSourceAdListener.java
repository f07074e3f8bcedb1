/*
 * When the interstitial closes, this sets the shared flag, shows the photo-source dialog and
 * starts loading the next ad. The other ad events do nothing.
 */
package com.galririo.saree.photosuit.editor;

import com.galririo.saree.photosuit.editor.Utils.AdEventListener;
import com.galririo.saree.photosuit.editor.Utils.Flags;
import com.galririo.saree.photosuit.editor.state.AppState;

class PhotoSourceAdListener implements AdEventListener {
    final MainActivity activity;

    PhotoSourceAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {

        Flags.setFlag(true);
        activity.photoSourceDialog.show();
        // Loads the next interstitial into the same shared manager in AppState.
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
