package com.galririo.saree.photosuit.editor;

import com.galririo.saree.photosuit.editor.Utils.AdEventListener;
import com.galririo.saree.photosuit.editor.Utils.Flags;
import com.galririo.saree.photosuit.editor.state.AppState;

class ShareAdListener implements AdEventListener {
    final MainActivity activity;
    ShareAdListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onAdClosed() {
        // When the ad closes, the flag is set and stickers are locked before shareImage runs;
        // adtInterstitial reloads last.
        Flags.setFlag(true);
        activity.stickerView.setLocked(true);
        activity.shareImage();
        AppState.adtInterstitial.load();
    }

    @Override
    public void onAdClicked() {}
    @Override
    public void onAdReady() {}
    @Override
    public void onAdFailed(String message) {}
}
