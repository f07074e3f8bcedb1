/*
 * Builds tracking events from model info and stamps each with the current wall-clock time in whole
 * seconds. Install events carry the model's install details. Prediction and generic timing events
 * carry a PredictionPayload with the given duration. They differ only in whether the type label is
 * fixed or supplied by the caller.
 */
package ai.fritz.core.tracking;

import ai.fritz.core.ModelInfo;
import ai.fritz.core.common.EventType;
import ai.fritz.core.event.ModelInstallPayload;
import ai.fritz.core.event.PredictionPayload;
import ai.fritz.core.event.TrackingEvent;

import java.util.concurrent.TimeUnit;

public class EventFactory {

    public static TrackingEvent createInstallEvent(ModelInfo info) {
        long seconds = currentTimeSeconds();
        ModelInstallPayload payload = new ModelInstallPayload(
                info.getModelId(),
                info.getVersion(),
                info.getInstallDetails());
        return new TrackingEvent(EventType.MODEL_INSTALL.getLabel(), payload, seconds);
    }

    public static TrackingEvent createPredictionEvent(
            ModelInfo info,
            long duration) {
        long seconds = currentTimeSeconds();
        PredictionPayload payload = new PredictionPayload(
                info.getModelId(),
                info.getVersion(),
                duration);
        return new TrackingEvent(EventType.PREDICTION_TIMING.getLabel(), payload, seconds);
    }

    public static TrackingEvent createEvent(
            EventType type,
            ModelInfo info,
            long duration) {
        long seconds = currentTimeSeconds();
        // Every timing event type reuses the prediction payload, so preprocess, postprocess and
        // download events serialize the same fields as predictions.
        PredictionPayload payload = new PredictionPayload(
                info.getModelId(),
                info.getVersion(),
                duration);
        return new TrackingEvent(type.getLabel(), payload, seconds);
    }

    private static long currentTimeSeconds() {
        long milliseconds = System.currentTimeMillis();
        // Truncates toward zero, so 5,999 ms becomes 5 s. Two events of the same type created
        // within one second therefore share a timestamp and compare equal.
        return TimeUnit.MILLISECONDS.toSeconds(milliseconds);
    }
}
