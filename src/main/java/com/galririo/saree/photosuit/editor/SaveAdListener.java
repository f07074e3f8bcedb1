/*
 * Listens to an interstitial ad. When the ad closes, it locks the stickers, sets the shared flag,
 * starts SaveImageTask on the activity and reloads adtInterstitial. The other three callbacks do
 * nothing, so a failure reported here starts no save.
 */
package com.galririo.saree.photosuit.editor;

import com.galririo.saree.photosuit.editor.Utils.AdEventListener;
import com.galririo.saree.photosuit.editor.Utils.Flags;
import com.galririo.saree.photosuit.editor.state.AppState;

class SaveAdListener implements AdEventListener {
    private final MainActivity activity;
    SaveAdListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onAdClosed() {
        // Stickers are locked and the flag is set before the save task starts; adtInterstitial reloads
        // last.
        activity.stickerView.setLocked(true);
        Flags.setFlag(true);
        activity.new SaveImageTask().execute(new String[0]);
        AppState.adtInterstitial.load();
    }

    @Override
    public void onAdClicked() {}
    @Override
    public void onAdReady() {}
    @Override
    public void onAdFailed(String message) {}
}
