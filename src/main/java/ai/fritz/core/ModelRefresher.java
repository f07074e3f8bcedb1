package ai.fritz.core;

import ai.fritz.core.client.OptionalValue;
import ai.fritz.core.client.PreferenceStore;

class ModelRefresher implements Runnable {
    final CompletionDispatcher dispatcher;

    ModelRefresher(CompletionDispatcher parent) {
        dispatcher = parent;
    }

    @Override
    public void run() {
        // The model is looked up again by the watcher's current name; if nothing is stored,
        // nothing happens.
        OptionalValue<ModelInfo> updated = PreferenceStore.loadModel(ContextHolder.getContext(), dispatcher.watcher.model.getName());
        if (updated.isPresent()) {
            ModelInfo updatedModel = updated.get();
            // watcher.model is not replaced here; onModelUpdated receives the new model, even with
            // an unchanged version.
            dispatcher.watcher.onModelUpdated(updatedModel);
        }
    }
}
