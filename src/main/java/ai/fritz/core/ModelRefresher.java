package ai.fritz.core;

import ai.fritz.core.client.FritzOptional;
import ai.fritz.core.client.PreferenceStore;

class ModelRefresher implements Runnable {
    final CompletionDispatcher dispatcher;

    ModelRefresher(CompletionDispatcher parent) {
        dispatcher = parent;
    }

    @Override
    public void run() {
        // The model is looked up again by the watcher's model id; if nothing is stored, nothing
        // happens.
        FritzOptional<ModelInfo> updated = PreferenceStore.loadModel(FritzApp.getAppContext(), dispatcher.watcher.model.getModelId());
        if (updated.isPresent()) {
            ModelInfo updatedModel = updated.get();
            // watcher.model is not replaced here; onModelUpdated receives the new model, even with
            // an unchanged version.
            dispatcher.watcher.onModelUpdated(updatedModel);
        }
    }
}
