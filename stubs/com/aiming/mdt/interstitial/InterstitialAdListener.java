// Stand-in for the AdTiming SDK's interstitial listener (com.aiming.mdt.interstitial).
package com.aiming.mdt.interstitial;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdFailed(String error);

    void onAdClicked();

    void onAdClosed();
}
