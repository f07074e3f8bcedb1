/*
 * Makes a banner AdView visible only once an ad loads into it. Only onAdLoaded is overridden, so a
 * failed load leaves the view's visibility as it was.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

class FrameAdViewListener extends AdListener {
    final SareeFrameActivity activity;
    final AdView adView;
    FrameAdViewListener(SareeFrameActivity sareeFrameActivity, AdView adView1) {
        activity = sareeFrameActivity;
        adView = adView1;
    }

    @Override
    public void onAdLoaded() {
      super.onAdLoaded();
      // Only show ad view when successfully loaded.
        adView.setVisibility(View.VISIBLE);
    }
}
