/*
 * Empty AdEventListener that InterstitialAdManager installs by default, so forwarded ad events are
 * ignored until setListener replaces it.
 */
package com.galririo.saree.photosuit.editor.Utils;

class AdListenerAdapter implements AdEventListener {

    final InterstitialAdManager manager;

    AdListenerAdapter(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdReady() {

    }

    @Override
    public void onAdFailed(String err) {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdClicked() {

    }
}
