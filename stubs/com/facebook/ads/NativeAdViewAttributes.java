// Stand-in for Facebook Audience Network's template attributes
// (com.facebook.ads.NativeAdViewAttributes): only the background colour is used.
package com.facebook.ads;

public class NativeAdViewAttributes {
    int backgroundColor;

    public NativeAdViewAttributes setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }
}
