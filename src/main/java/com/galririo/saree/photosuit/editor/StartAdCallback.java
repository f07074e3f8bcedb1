package com.galririo.saree.photosuit.editor;

import android.content.Intent;
import android.os.Environment;

import com.galririo.saree.photosuit.editor.Utils.AdEventListener;
import com.galririo.saree.photosuit.editor.Utils.Flags;
import com.galririo.saree.photosuit.editor.state.AppState;

import java.io.File;

/** Interstitial listener: starts MainActivity after interstitial closes. */
class StartAdCallback implements AdEventListener {
    final StartActivity activity;

    /**
     * Interstitial listener to retrieve interstitial information.
     * @param startActivity StartActivity to affect.
     */
    StartAdCallback(StartActivity startActivity) { activity = startActivity; }

    @Override
    public void onAdReady() {
        // No action on ready.
    }

    @Override
    public void onAdFailed(String message) {
        // No action on failure.
    }

    /**
     * The flag is set first; while it is true, StartNextClickListener skips its additional-ad
     * branch.
     */
    @Override
    public void onAdClosed() {
        // Start the main activity when interstitial is closed.
        Flags.setFlag(true);
        // reload ad if closed
        AppState.adtInterstitial.load();
        // Create the output folder
        File folder = new File(Environment.getExternalStorageDirectory().toString()
                + "/" + AppState.photoPackageName);
        folder.mkdirs();
        // Send main activity view
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        // StartActivity finishes after MainActivity starts, so Back does not return to it.
        activity.finish();
    }

    @Override
    public void onAdClicked() {
        // No action on click.
    }
}
