/*
 * Reloads the stored model entry for the client's model id and passes it to the callback, doing
 * nothing when no entry exists.
 */
package ai.fritz.core.client;

import ai.fritz.core.ModelInfo;

class ModelLoadTask implements Runnable {

    final DownloadCompleteHandler handler;

    ModelLoadTask(DownloadCompleteHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        FritzOptional<ModelInfo> optional = FritzClient.loadModel(handler.client.modelName);
        if (optional.isPresent()) {
            handler.callback.onModelReady(optional.get());
        }
    }
}
