package ai.fritz.core;

import android.os.Handler;
import android.os.Looper;

import ai.fritz.core.client.FritzClient;
import ai.fritz.core.client.FritzOptional;
import ai.fritz.core.client.ModelDownloader;
import ai.fritz.core.exceptions.ModelNotFoundException;

/**
 * A ModelWatcher reloads its model when a download completes and passes it to onModelUpdated.
 */
public abstract class ModelWatcher<T> {
    protected ModelInfo model;
    protected ModelDownloader downloader;

    /**
     * Create a new model watcher and set a listener that reloads the model on the creating
     * thread's looper (or directly if there is none) when a download completes.
     *
     * @param modelInfo the model to start watching.
     */
    public ModelWatcher(ModelInfo modelInfo) {
        // The model is registered before loading, so a registry without it throws
        // ModelNotFoundException.
        FritzClient.registerModel(modelInfo);
        FritzOptional<ModelInfo> modelCheck = FritzClient.loadModel(modelInfo.getModelId());
        if (modelCheck.isPresent()) {
            model = modelCheck.get();
            downloader = new ModelDownloader(model);

            Handler callbackHandler;
            // Captures the constructing thread's looper; with none, the refresh runs on the
            // downloader's completion thread.
            Looper myLooper = Looper.myLooper();
            if (myLooper != null) {
                callbackHandler = new Handler(myLooper);
            } else {
                callbackHandler = null;
            }

            downloader.setCompletionListener(new CompletionDispatcher(this, callbackHandler));
        } else {
            throw new ModelNotFoundException();
        }
    }

    /**
     * Check if the ModelWatcher instance's model has been updated with respect to a previous
     * model version.
     *
     * @param previousModel a reference to the old model.
     * @param updatedModel a reference to the updated model.
     * @return true if the model versions differ and false otherwise.
     */
    protected boolean hasVersionChanged(ModelInfo previousModel, ModelInfo updatedModel) {
        // Any difference counts, including a lower version.
        return updatedModel.getVersion() != previousModel.getVersion();
    }

    /**
     * A callback function that executes when the model associated with the instance of
     * ModelWatcher has been updated.
     *
     * @param updatedModel the newly downloaded model.
     */
    public abstract void onModelUpdated(ModelInfo updatedModel);
}
