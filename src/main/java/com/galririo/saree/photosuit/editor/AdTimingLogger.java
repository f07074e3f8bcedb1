/*
 * Writes each splash-screen ad callback to the error log under the ADTIMING tag, so ready, failed
 * (with its error code), closed and clicked events can be followed in order.
 */
package com.galririo.saree.photosuit.editor;

import android.util.Log;

import com.galririo.saree.photosuit.editor.Utils.AdEventListener;

/**
 * Logs ad events on the splash screen.
 */
class AdTimingLogger implements AdEventListener {
	final SplashActivity activity;

	AdTimingLogger(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdReady() {
		Log.e("ADTIMING","AD READY");
	}

	@Override
	public void onAdFailed(String errorCode) {
		Log.e("ADTIMING","ADFAILED "+errorCode);
	}

	@Override
	public void onAdClosed() {
		Log.e("ADTIMING","AD CLOSED");
	}

	@Override
	public void onAdClicked() {
		Log.e("ADTIMING","AD CLICKED");
	}
}
