package com.galririo.saree.photosuit.editor;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.galririo.saree.photosuit.editor.Utils.Flags;
import com.galririo.saree.photosuit.editor.state.AppState;

import java.io.File;

/** Shows an interstitial if one is ready, else starts MainActivity or requests permissions. */
class StartNextClickListener implements View.OnClickListener {
  final StartActivity activity;
  StartNextClickListener(StartActivity activity) { this.activity = activity; }

  /**
   * Three ways out: the additional interstitial when it is ready and the flag is clear, then the
   * house interstitial, otherwise go straight on.
   */
  @Override
  public void onClick(View v) {
    // If additional ads are loaded, show them.
    if (AppState.additionalAds != null
        && AppState.additionalAds.isReady()
        && !Flags.getFlag()) {
      // Set before show(), so further taps skip this branch until the flag is cleared again.
      Flags.setFlag(true);
      AppState.additionalAds. setListener(new InterstitialCloseCallback(this));
      AppState.additionalAds.show();
    } else if (AppState.houseInterstitial != null && AppState.houseInterstitial.isAdLoaded()) {
      // Show house interstitial if available.
      AppState.houseInterstitial.setAdListener(new InterstitialCloseListener(this));
      AppState.houseInterstitial.show();
    } else {
      Flags.setFlag(false);
      // Below API 23 (M) there is no runtime permission request, so the folder is made and
      // MainActivity started at once.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        // Create the output folder and open MainActivity if permissions are not needed.
        File folder = new File(Environment.getExternalStorageDirectory().toString()
                + "/" + AppState.photoPackageName);
        folder.mkdirs();
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        // load() is skipped while a load is already running.
        if (AppState.additionalAds != null && !AppState.additionalAds.isLoading()) {
          AppState.additionalAds.load();
        }
        activity.finish();
      } else {
        // Ask for permission on newer devices.
        activity.checkPermissionsAndStart();
      }
    }
  }
}
