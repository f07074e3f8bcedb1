// Stand-in for the Fritz vision SDK's predictor-ready listener (PredictorStatusListener).
package ai.fritz.vision;

public interface PredictorStatusListener<T> {
    void onPredictorReady(T predictor);
}
