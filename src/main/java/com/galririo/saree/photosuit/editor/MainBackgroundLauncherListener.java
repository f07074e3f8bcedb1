/*
 * Ad listener that waits for the interstitial to close. It then sets the global flag, opens
 * SareeBackgroundImageActivity for the saree category, and starts loading the next interstitial.
 * Every other ad event is ignored, so an ad that fails or is never shown opens nothing.
 */
package com.galririo.saree.photosuit.editor;

import android.content.Intent;

import com.galririo.saree.photosuit.editor.Utils.AdEventListener;
import com.galririo.saree.photosuit.editor.Utils.Flags;
import com.galririo.saree.photosuit.editor.state.AppState;

class MainBackgroundLauncherListener implements AdEventListener {
    final MainActivity activity;
    MainBackgroundLauncherListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onAdClosed() {
        Flags.setFlag(true);
        Intent intent = new Intent(activity, SareeBackgroundImageActivity.class);
        intent.putExtra("CATEGORY", "saree");
        // Results come back to MainActivity under request code 1004, so its result handling must
        // match that code.
        activity.startActivityForResult(intent, 1004);
        AppState.adtInterstitial.load();
    }

    @Override
    public void onAdClicked() {}
    @Override
    public void onAdReady() {}
    @Override
    public void onAdFailed(String message) {}
}
