/*
 * Completes a frame pick that FrameItemClickListener held back to show an interstitial. When the
 * ad closes, it resets the shared ad counter, requests the next ad, and returns the tapped frame's
 * image tag with RESULT_OK.
 */
package com.galririo.saree.photosuit.editor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.galririo.saree.photosuit.editor.state.AppState;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class FrameAdClosedListener extends AdListener {
    /**
     * Called from <code>FrameItemClickListener.onItemClick</code>.
     * @param frameItemClickListener FrameItemClickListener
     * @param view  View in FrameItemClickListener
     */
    FrameAdClosedListener(FrameItemClickListener frameItemClickListener, View view) {
        itemListener = frameItemClickListener;
        this.view = view;
    }

    final FrameItemClickListener itemListener;
    final View view;

    @Override
    public void onAdClosed() {
        // After this reset, the next two picks pass without an ad, because an ad is only shown
        // once the counter reaches 2 (0→1, 1→2, then show).
        AppState.adCounter = 0;

        AppState.admobInterstitial.loadAd(new AdRequest.Builder().build());

        // The item view is captured at click time, and its image view's tag must be non-null for
        // toString.
        ImageView imageView = view.findViewById(R.id.imageView);
        Intent intent = new Intent();
        intent.putExtra(AppState.EXTRA_IMAGE_PATH, imageView.getTag().toString());
        // RESULT_OK with the frame tag under EXTRA_IMAGE_PATH goes back to whoever started
        // SareeFrameActivity.
        itemListener.activity.setResult(Activity.RESULT_OK, intent);
        itemListener.activity.finish();
    }
}
