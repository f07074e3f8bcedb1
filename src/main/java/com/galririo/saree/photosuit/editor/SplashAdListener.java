/*
 * Tracks the Facebook native ad on the splash screen through shared AppState: a media download
 * sets adsEnabled to true, an error sets it to false, and a load shows the ad.
 */
package com.galririo.saree.photosuit.editor;

import com.galririo.saree.photosuit.editor.state.AppState;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

/**
 * Tracks the Facebook native ad on the splash screen.
 */
class SplashAdListener implements NativeAdListener {
	final SplashActivity activity;

	SplashAdListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMediaDownloaded(Ad ad) {
		AppState.adsEnabled=true;
	}

	@Override
	public void onLoggingImpression(Ad ad) {}

	@Override
	public void onError(Ad ad, AdError error) {
		AppState.adsEnabled=false;
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// Only the ad held in AppState.facebookNativeAd is shown; a load for any other Ad object,
		// or while the field is null, is ignored.
		if(AppState.facebookNativeAd!=null && AppState.facebookNativeAd==ad){
			activity.showNativeAd();
		}
	}

	@Override
	public void onAdClicked(Ad ad) {}
}
