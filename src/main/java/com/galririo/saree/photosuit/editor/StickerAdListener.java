/*
 * Once the interstitial closes, this sets the shared flag, starts SareeStickerActivity for a
 * result under stickerRequest and loads the next ad. The empty callbacks mean nothing opens if the
 * ad fails.
 */
package com.galririo.saree.photosuit.editor;

import android.content.Intent;

import com.galririo.saree.photosuit.editor.Utils.AdEventListener;
import com.galririo.saree.photosuit.editor.Utils.Flags;
import com.galririo.saree.photosuit.editor.state.AppState;

class StickerAdListener implements AdEventListener {
    final MainActivity activity;

    StickerAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {

        Flags.setFlag(true);
        activity.startActivityForResult(new Intent(activity, SareeStickerActivity.class), activity.stickerRequest);
        // Loading happens after the start call, on the same shared manager in AppState.
        AppState.adtInterstitial.load();
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdFailed(String errorMsg) {

    }

    @Override
    public void onAdReady() {

    }
}
