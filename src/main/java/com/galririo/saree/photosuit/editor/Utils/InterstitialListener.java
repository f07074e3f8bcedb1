/*
 * Bridges the ad callbacks to InterstitialAdManager. Every callback, including a click, first
 * clears the manager's loading flag and then calls the matching notify method, so isLoading reads
 * false after any event.
 */
package com.galririo.saree.photosuit.editor.Utils;

import com.aiming.mdt.interstitial.InterstitialAdListener;

class InterstitialListener implements InterstitialAdListener {

    final InterstitialAdManager manager;

    InterstitialListener(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdReady() {
        this.manager.loading = false;
        this.manager.notifyReady();
    }

    @Override
    public void onAdFailed(String err) {
        this.manager.loading = false;
        this.manager.notifyFailed(err);
    }

    @Override
    public void onAdClosed() {
        this.manager.loading = false;
        this.manager.notifyClosed();
    }

    @Override
    public void onAdClicked() {
        this.manager.loading = false;
        this.manager.notifyClicked();
    }
}
