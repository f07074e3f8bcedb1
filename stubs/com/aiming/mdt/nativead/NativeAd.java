// Stand-in for the AdTiming SDK's native ad (com.aiming.mdt.nativead.NativeAd): nothing is
// fetched. loadAd hands the listener a plain AdInfo on the main looper; a registered ad view's
// call-to-action view reports clicks to the listener.
package com.aiming.mdt.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NativeAd {
    private final NativeAdListener listener;

    public NativeAd(Context context, String placementId, NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdReady(new AdInfo("Sponsored", "Learn more"));
            }
        });
    }

    public void registerNativeAdView(NativeAdView adView) {
        View action = adView.getCallToActionView();
        if (action != null) {
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onAdClicked();
                }
            });
        }
    }
}
