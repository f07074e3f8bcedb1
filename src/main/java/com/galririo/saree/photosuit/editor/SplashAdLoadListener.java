package com.galririo.saree.photosuit.editor;

import com.galririo.saree.photosuit.editor.state.AppState;

class SplashAdLoadListener implements a.a.b.i_2<a.a.b.d.a_2> {
    final SplashActivity splashActivity;

    SplashAdLoadListener(SplashActivity activity) {
        this.splashActivity = activity;
    }

    /**
     * Keeps the loaded predictor in AppState for later screens, closes the splash loading dialog
     * and leaves the splash.
     */
    @Override
    public void a(a.a.b.d.a_2 ad) {
        AppState.adCallback = ad;
        splashActivity.loadingDialog.dismiss();
        splashActivity.openStartScreen();
    }
}
