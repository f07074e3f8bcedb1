package com.galririo.saree.photosuit.editor;

import com.aiming.mdt.Callback;
import com.galririo.saree.photosuit.editor.Utils.InterstitialAdManager;
import com.galririo.saree.photosuit.editor.state.AppState;

/**
 * Creates and loads the interstitial on success.
 */
class InterstitialCallback implements Callback {
    final StartActivity activity;

    /**
     *
     * @param startActivity StartActivity called by this callback.
     */
    InterstitialCallback(StartActivity startActivity) { activity = startActivity; }

    /**
     * additionalAds stays null until this succeeds, which is why StartNextClickListener
     * null-checks it.
     */
    @Override
    public void onSuccess() {
        // Create and load the interstitial.
        AppState.additionalAds = new InterstitialAdManager(activity,
                activity.getString(R.string.adtinterstitial));
        AppState.additionalAds.load();
    }

    @Override
    public void onError(String msg) {
        // No action on failure.
    }
}
