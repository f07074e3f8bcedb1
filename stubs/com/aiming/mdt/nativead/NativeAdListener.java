// Stand-in for the AdTiming SDK's native ad listener (com.aiming.mdt.nativead).
package com.aiming.mdt.nativead;

public interface NativeAdListener {
    void onAdReady(AdInfo adInfo);

    void onAdFailed(String error);

    void onAdClicked();
}
