package com.galririo.saree.photosuit.editor;

import android.content.Intent;

import com.galririo.saree.photosuit.editor.state.AppState;

class SplashAdCallbackListener implements com.lazygeniouz.house.ads.listener.AdListener {
    final SplashActivity splashActivity;

    SplashAdCallbackListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onAdShown() {

    }

    @Override
    public void onAdLoadFailed(Exception e) {

    }

    @Override
    public void onApplicationLeft() {

    }

    @Override
    public void onAdLoaded() {

    }

    /**
     * Unlike SplashAdCloseListener, this does not set the flag, so StartActivity may show a ready
     * adtInterstitial ad right away.
     */
    @Override
    public void onAdClosed() {
        AppState.houseInterstitial.loadAd();
        // Load only if adtInterstitial exists and is not already loading.
        if (AppState.adtInterstitial != null && !AppState.adtInterstitial.isLoading()) {
            AppState.adtInterstitial.load();
        }
        splashActivity.startActivity(new Intent(splashActivity, StartActivity.class));
        splashActivity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        splashActivity.finish();
    }
}
