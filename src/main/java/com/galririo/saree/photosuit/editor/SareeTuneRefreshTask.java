/*
 * Runnable wrapper that refreshes the tune activity's magicSdk whenever the Runnable is run.
 */
package com.galririo.saree.photosuit.editor;

class SareeTuneRefreshTask implements Runnable {
    final SareeImagetuneActivity activity;

    SareeTuneRefreshTask(SareeImagetuneActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.magicSdk.refresh();
    }
}
