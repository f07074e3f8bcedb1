/*
 * Turns download completion into a model load. When the downloader signals completion, it builds a
 * ModelLoadTask and posts it to the captured handler's looper, or runs it at once on the
 * completing thread when no handler was captured.
 */
package ai.fritz.core.client;

import ai.fritz.core.ModelCallback;

import android.os.Handler;

class DownloadCompleteHandler implements ModelDownloader.CompletionListener {

    final FritzClient client;

    final ModelCallback callback;

    // May be null when no looper was available; the load then runs inline.
    final Handler handler;

    DownloadCompleteHandler(
            FritzClient client,
            ModelCallback callback,
            Handler handler) {
        this.client = client;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void onComplete() {
        Runnable loadTask = new ModelLoadTask(this);
        if (handler != null) {
            handler.post(loadTask);
        } else {
            loadTask.run();
        }
    }
}
