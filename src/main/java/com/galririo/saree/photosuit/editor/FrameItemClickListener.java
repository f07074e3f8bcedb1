package com.galririo.saree.photosuit.editor;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.galririo.saree.photosuit.editor.state.AppState;
import com.google.android.gms.ads.AdRequest;

class FrameItemClickListener implements AdapterView.OnItemClickListener {
    final SareeFrameActivity activity;

    /**
     * Listener for when a frame item is clicked.
     * @param sareeFrameActivity SareeFrameActivity that created this listener.
     */
    FrameItemClickListener(SareeFrameActivity sareeFrameActivity) {
      activity = sareeFrameActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Once the counter (shared with SareeFrameActivity.loadFrames) reaches 2, a ready
        // interstitial is shown and the frame is returned later by FrameAdClosedListener; otherwise
        // the counter is reset and a new ad requested.
        if (AppState.adCounter >= 2) {
            if (AppState.admobInterstitial.isLoaded()) {
              AppState.admobInterstitial.show();
              // The close listener is set after show() and returns the frame, so this path returns
              // without finishing.
              AppState.admobInterstitial.setAdListener(new FrameAdClosedListener(this, view));
                Log.e("ADMOB", "In here " + AppState.adCounter);
                return;
            }  else {
                Log.e("NO ADMOB", "In here " + AppState.adCounter);
                // Reset here, then incremented below, so this path leaves adCounter at 1.
                AppState.adCounter = 0;

                AppState.admobInterstitial.loadAd(new AdRequest.Builder().build());
            }
        }
        AppState.adCounter++;
        Log.e("NO AD", "In here " + AppState.adCounter);
        // Every non-ad path returns the tapped frame's tag under EXTRA_IMAGE_PATH with RESULT_OK.
        ImageView imageView = view.findViewById(R.id.imageView);
        Intent intent = new Intent();
        intent.putExtra(AppState.EXTRA_IMAGE_PATH, imageView.getTag().toString());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
