// Stand-in for Facebook Audience Network's set-up class (com.facebook.ads.AudienceNetworkAds):
// there is no separate ad process and nothing to initialise.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static boolean isInAdsProcess(Context context) {
        return false;
    }

    public static void initialize(Context context) {
        // nothing to set up: the stand-in ads need no network or process
    }
}
