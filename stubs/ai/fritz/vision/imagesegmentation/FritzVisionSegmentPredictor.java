// Stand-in for the Fritz vision SDK's people-segmentation predictor (FritzVisionSegmentPredictor).
// load hands a predictor to the listener on the main looper (there is no model to download).
package ai.fritz.vision.imagesegmentation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ai.fritz.vision.FritzVisionImage;
import ai.fritz.vision.PredictorStatusListener;

public class FritzVisionSegmentPredictor {

    public static void load(Context context, final PredictorStatusListener<FritzVisionSegmentPredictor> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPredictorReady(new FritzVisionSegmentPredictor());
            }
        });
    }

    public FritzVisionSegmentResult predict(FritzVisionImage image) {
        return new FritzVisionSegmentResult(image);
    }
}
