/*
 * Event kinds, each holding the label written as a tracking event's type string, such as
 * "model_installed" for installs.
 */
package ai.fritz.core.common;

public enum EventType {

    PREDICTION_TIMING("prediction"),
    MODEL_INSTALL("model_installed"),
    MODEL_PREPROCESS("model_preprocess"),
    MODEL_POSTPROCESS("model_postprocess"),
    MODEL_DOWNLOAD_COMPLETED("model_download_completed");

    private String label;

    EventType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
