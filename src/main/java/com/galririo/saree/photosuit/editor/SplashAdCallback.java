package com.galririo.saree.photosuit.editor;

import com.aiming.mdt.Callback;

/**
 * Loads the splash ads once the ad SDK is initialised.
 */
class SplashAdCallback implements Callback {
	final SplashActivity activity;

	SplashAdCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onSuccess() {
        // Ads load only after SDK init succeeds, interstitial first, then native.
        activity.initInterstitial();
        activity.loadNativeAd();
    }

	@Override
	public void onError(String code) {

	}
}
