/*
 * Wraps an interstitial ad and relays its events. InterstitialListener receives the ad callbacks,
 * clears loading and calls the notify methods, which forward each event to the current
 * AdEventListener.
 */
package com.galririo.saree.photosuit.editor.Utils;

import android.app.Activity;

import com.aiming.mdt.interstitial.InterstitialAd;

public class InterstitialAdManager {
    private InterstitialAd interstitialAd;

    /**
     * Set by load and cleared by InterstitialListener on any ad callback.
     */
    boolean loading = false;

    private AdEventListener listener = new AdListenerAdapter(this);

    public InterstitialAdManager(Activity context, String key) {
        interstitialAd = new InterstitialAd(context, key, new InterstitialListener(this));
    }

    final void notifyClicked() {
        listener.onAdClicked();
    }

    final void notifyClosed() {
        listener.onAdClosed();
    }

    final void notifyReady() {
        listener.onAdReady();
    }

    public void show() {
        if (interstitialAd != null)
            interstitialAd.showAd();
    }

    public boolean isReady() {
        return interstitialAd.isReady();
    }

    public void load() {
        if (interstitialAd != null) {
            loading = true;
            interstitialAd.loadAd();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Replaces the default no-op adapter; passing null makes every later notify call throw a
     * NullPointerException.
     */
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    void notifyFailed(String err) {
        listener.onAdFailed(err);
    }

}
