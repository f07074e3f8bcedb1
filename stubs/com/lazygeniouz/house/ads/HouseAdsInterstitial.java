// Stand-in for the HouseAds library's interstitial (com.lazygeniouz.house.ads.HouseAdsInterstitial),
// under the names the code calls: e() = loadAd, d() = isAdLoaded, a(listener) = setAdListener,
// f() = show. Nothing is fetched from the JSON URL or drawn: e() makes it loaded and tells the
// listener on the main looper; f() uses the loaded ad up and tells the listener it was shown,
// then closed. The listener is read when each callback runs.
package com.lazygeniouz.house.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lazygeniouz.house.ads.b.a_2;

public class HouseAdsInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private a_2 listener;
    private boolean loaded;

    public HouseAdsInterstitial(Context context, String jsonUrl) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void e() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    public boolean d() {
        return loaded;
    }

    public void f() {
        if (!loaded) return;
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a();
                    listener.onAdClosed();
                }
            }
        });
    }
}
