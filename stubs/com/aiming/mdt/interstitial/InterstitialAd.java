// Stand-in for the AdTiming SDK's interstitial (com.aiming.mdt.interstitial.InterstitialAd):
// nothing is fetched or drawn. loadAd makes it ready and tells the listener on the main looper;
// showAd uses the ready ad up and tells the listener it was closed.
package com.aiming.mdt.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final InterstitialAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public InterstitialAd(Activity activity, String placementId, InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) listener.onAdReady();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) return;
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdClosed();
            }
        });
    }
}
