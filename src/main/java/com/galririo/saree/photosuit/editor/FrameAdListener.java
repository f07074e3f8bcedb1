package com.galririo.saree.photosuit.editor;

import com.galririo.saree.photosuit.editor.state.AppState;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class FrameAdListener extends AdListener {
    /**
     * @param sareeFrameActivity SareeFrameActivity that owns the interstitial ad.
     */
    FrameAdListener(SareeFrameActivity sareeFrameActivity) {
        activity = sareeFrameActivity;
    }

    final SareeFrameActivity activity;

    @Override
    public void onAdClosed() {
        // A new request follows every close, so another interstitial is queued for the next frame
        // tap.
        super.onAdClosed();
        // Request a new ad if one has just been viewed.
        AppState.admobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Each failure issues a new request immediately, with no delay or counter.
        super.onAdFailedToLoad(errorCode);
        // Re-attempt loading the ad if it has failed.
        AppState.admobInterstitial.loadAd(new AdRequest.Builder().build());
    }
}
