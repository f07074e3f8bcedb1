package com.galririo.saree.photosuit.editor;

import android.content.Intent;

import com.galririo.saree.photosuit.editor.Utils.AdEventListener;
import com.galririo.saree.photosuit.editor.Utils.Flags;
import com.galririo.saree.photosuit.editor.state.AppState;

/**
 * Only ad closing navigates. A failed ad does not start StartActivity from here.
 */
class SplashAdCloseListener implements AdEventListener {
    final SplashActivity splashActivity;

    SplashAdCloseListener(SplashActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void onAdReady() {
    }

    @Override
    public void onAdFailed(String message) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
        // Set before StartActivity runs, so its first checkPermissionsAndStart skips the
        // adtInterstitial ad.
        Flags.setFlag(true);
        splashActivity.startActivity(new Intent(splashActivity, StartActivity.class));
        // adtInterstitial must be non-null here; unlike SplashAdCallbackListener, there is no null or
        // loading check.
        AppState.adtInterstitial.load();
        splashActivity.finish();
    }
}
