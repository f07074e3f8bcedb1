// Stand-in for the HouseAds library's listener (com.lazygeniouz.house.ads.listener.AdListener),
// under the only name the code has: a() = ad shown, b() = application left, a(Exception) = load
// failed.
package com.lazygeniouz.house.ads.b;

public interface a_2 {
    void onAdLoaded();

    void a(Exception e);

    void a();

    void b();

    void onAdClosed();
}
