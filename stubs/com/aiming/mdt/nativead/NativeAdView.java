// Stand-in for the AdTiming SDK's native ad container (com.aiming.mdt.nativead.NativeAdView): a
// plain RelativeLayout that remembers which child views show the ad's parts.
package com.aiming.mdt.nativead;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class NativeAdView extends RelativeLayout {
    private View titleView;
    private MediaView mediaView;
    private AdIconView adIconView;
    private View callToActionView;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setTitleView(View view) {
        titleView = view;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setAdIconView(AdIconView view) {
        adIconView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    View getCallToActionView() {
        return callToActionView;
    }
}
