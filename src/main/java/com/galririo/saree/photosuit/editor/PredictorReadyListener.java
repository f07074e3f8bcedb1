package com.galririo.saree.photosuit.editor;

import com.galririo.saree.photosuit.editor.state.AppState;

import ai.fritz.vision.PredictorStatusListener;
import ai.fritz.vision.imagesegmentation.FritzVisionSegmentPredictor;

class PredictorReadyListener implements PredictorStatusListener<FritzVisionSegmentPredictor> {
    final SplashActivity splashActivity;

    PredictorReadyListener(SplashActivity activity) {
        this.splashActivity = activity;
    }

    /**
     * Keeps the loaded predictor in AppState for later screens, closes the splash loading dialog
     * and leaves the splash.
     */
    @Override
    public void onPredictorReady(FritzVisionSegmentPredictor predictor) {
        AppState.segmentPredictor = predictor;
        splashActivity.loadingDialog.dismiss();
        splashActivity.openStartScreen();
    }
}
