/*
 * Runs a ModelRefresher when a ModelDownloader finishes, posting it to the handler's thread if
 * there is one.
 */
package ai.fritz.core;

import android.os.Handler;

import ai.fritz.core.client.ModelDownloader;

class CompletionDispatcher implements ModelDownloader.CompletionListener {
    final ModelWatcher watcher;
    final Handler handler;

    CompletionDispatcher(ModelWatcher parent, Handler handler) {
        this.watcher = parent;
        this.handler = handler;
    }

    @Override
    public void onComplete() {
        Runnable command = new ModelRefresher(this);
        // The handler is null when the watcher was built on a thread without a looper, so the
        // refresh then runs on whichever thread reported completion.
        if (handler != null) {
            handler.post(command);
        } else {
            command.run();
        }
    }
}
