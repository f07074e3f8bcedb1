package com.galririo.saree.photosuit.editor;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.galririo.saree.photosuit.editor.state.AppState;

import java.io.File;

/**
 * Reloads the house interstitial and moves on from the start screen once it is closed.
 */
class InterstitialCloseListener implements com.lazygeniouz.house.ads.listener.AdListener {
	final StartNextClickListener owner;

	InterstitialCloseListener(StartNextClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onAdLoaded() {
	}

	@Override
	public void onAdLoadFailed(Exception e) {
	}

	@Override
	public void onAdShown() {
	}

	@Override
	public void onApplicationLeft() {
	}

	@Override
	public void onAdClosed() {
        // On every close, loadAd() is called again on the shared interstitial before anything else.
        AppState.houseInterstitial.loadAd();
        // Before API 23 no runtime permission is needed
        if(Build.VERSION.SDK_INT<23) {
            // Creates the photo folder in external storage. mkdirs returns false when the folder
            // already exists, and that result is ignored.
            new File(Environment.getExternalStorageDirectory().toString()+"/"+ AppState.photoPackageName).mkdirs();
            owner.activity.startActivity(new Intent(owner.activity, MainActivity.class));
            // Must follow startActivity for the slide transition to apply to it.
            owner.activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            // adtInterstitial is reloaded unless a load is already running.
            if (!AppState.adtInterstitial.isLoading()) {
                AppState.adtInterstitial.load();
            }
            owner.activity.finish();
        }else owner.activity.checkPermissionsAndStart();
    }
}
