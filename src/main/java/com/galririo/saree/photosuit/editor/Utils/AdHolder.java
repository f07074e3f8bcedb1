/*
 * Holds one interstitial ad in a static field shared across the app.
 */
package com.galririo.saree.photosuit.editor.Utils;

import com.aiming.mdt.interstitial.InterstitialAd;

public class AdHolder {

    public static InterstitialAd interstitialAd;
}
