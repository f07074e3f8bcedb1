/*
 * Callbacks for interstitial ad events, forwarded to subscribers by InterstitialAdManager.
 */
package com.galririo.saree.photosuit.editor.Utils;

public interface AdEventListener {
    void onAdReady();
    void onAdFailed(String err);
    void onAdClosed();
    void onAdClicked();
}
