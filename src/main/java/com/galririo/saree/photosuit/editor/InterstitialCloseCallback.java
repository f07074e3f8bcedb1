package com.galririo.saree.photosuit.editor;

import android.content.Intent;
import android.os.Build;

import com.galririo.saree.photosuit.editor.Utils.AdEventListener;
import com.galririo.saree.photosuit.editor.Utils.Flags;
import com.galririo.saree.photosuit.editor.state.AppState;

/**
 * Moves on to the main screen once the interstitial is closed.
 */
class InterstitialCloseCallback implements AdEventListener {
	final StartNextClickListener owner;

	InterstitialCloseCallback(StartNextClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onAdReady() {

	}

	@Override
	public void onAdFailed(String errorCode) {

	}

	@Override
    public void onAdClosed() {
        // Before API 23 no runtime permission is needed
        if(Build.VERSION.SDK_INT<23) {
            // The flag is set before MainActivity starts. On API 23 and up,
            // checkPermissionsAndStart takes over instead.
            Flags.setFlag(true);
            owner.activity.startActivity(new Intent(owner.activity, MainActivity.class));
            // adtInterstitial is reloaded on every close here, with no isLoading check.
            AppState.adtInterstitial.load();
            // Finishing the start screen keeps it off the back stack.
            owner.activity.finish();
        }else owner.activity.checkPermissionsAndStart();
    }

	@Override
	public void onAdClicked() {

	}
}
