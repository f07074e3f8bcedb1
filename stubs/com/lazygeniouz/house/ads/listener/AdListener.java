// Stand-in for the HouseAds library's listener (com.lazygeniouz.house.ads.listener.AdListener).
package com.lazygeniouz.house.ads.listener;

public interface AdListener {
    void onAdLoaded();

    void onAdLoadFailed(Exception e);

    void onAdShown();

    void onApplicationLeft();

    void onAdClosed();
}
