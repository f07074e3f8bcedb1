/*
 * Keeps the ready native ad's AdInfo in the app-wide AppState.adInfo. Clicks and failures are
 * ignored, so after a failure adInfo keeps any earlier value.
 */
package com.galririo.saree.photosuit.editor;

import com.aiming.mdt.nativead.AdInfo;
import com.aiming.mdt.nativead.NativeAdListener;
import com.galririo.saree.photosuit.editor.state.AppState;

/**
 * Stores the native ad loaded on the splash screen.
 */
class SplashNativeAdListener implements NativeAdListener {
	final SplashActivity activity;

	SplashNativeAdListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdReady(AdInfo adInfo) {
		AppState.adInfo=adInfo;
	}

	@Override
	public void onAdClicked() {}

	@Override
	public void onAdFailed(String errorCode) {}
}
