/*
 * After the interstitial closes, sets the shared flag, shows the background source dialog and
 * starts loading the next interstitial; other ad events are ignored.
 */
package com.galririo.saree.photosuit.editor;

import com.galririo.saree.photosuit.editor.Utils.AdEventListener;
import com.galririo.saree.photosuit.editor.Utils.Flags;
import com.galririo.saree.photosuit.editor.state.AppState;

class BackgroundSourceAdListener implements AdEventListener {
    private final MainActivity activity;
    BackgroundSourceAdListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onAdClosed() {
        Flags.setFlag(true);
        activity.showBackgroundSourceDialog();
        // Runs on every close, so each shown ad is followed by a new load.
        AppState.adtInterstitial.load();
    }

    @Override
    public void onAdClicked() {}
    @Override
    public void onAdReady() {}
    @Override
    public void onAdFailed(String message) {}
}
