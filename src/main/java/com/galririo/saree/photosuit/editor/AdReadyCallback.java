/*
 * Once the ad SDK reports success, this builds the shared interstitial manager from a string
 * resource and starts loading it. Errors leave AppState untouched.
 */
package com.galririo.saree.photosuit.editor;

import com.aiming.mdt.Callback;

import com.galririo.saree.photosuit.editor.Utils.InterstitialAdManager;
import com.galririo.saree.photosuit.editor.state.AppState;

class AdReadyCallback implements Callback {
    final MainActivity activity;

    AdReadyCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void onSuccess() {
        // Each success replaces any earlier manager stored in AppState.
        AppState.adtInterstitial = new InterstitialAdManager(activity, activity.getString(R.string.adtinterstitial));
        AppState.adtInterstitial.load();
    }

    /**
     * Errors are ignored, so AppState.adtInterstitial keeps its previous value, which may be
     * null.
     */
    public void onError(String errorMsg) {
    }
}
