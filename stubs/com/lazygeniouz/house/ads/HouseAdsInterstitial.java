// Stand-in for the HouseAds library's interstitial (com.lazygeniouz.house.ads.HouseAdsInterstitial).
// Nothing is fetched from the JSON URL or drawn: loadAd() makes it loaded and tells the listener
// on the main looper; show() uses the loaded ad up and tells the listener it was shown, then
// closed. The listener is read when each callback runs.
package com.lazygeniouz.house.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lazygeniouz.house.ads.listener.AdListener;

public class HouseAdsInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public HouseAdsInterstitial(Context context, String jsonUrl) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShown();
                    listener.onAdClosed();
                }
            }
        });
    }
}
