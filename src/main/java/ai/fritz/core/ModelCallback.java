package ai.fritz.core;

/**
 * Receives a model once it is cached, either at once or after its download.
 */
public interface ModelCallback {
    void onModelReady(ModelInfo model);
}
