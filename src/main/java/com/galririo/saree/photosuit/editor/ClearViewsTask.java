package com.galririo.saree.photosuit.editor;

/**
 * Empties the sticker thumbnail strip. As a Runnable it can be posted to run later.
 */
class ClearViewsTask implements Runnable {
    final MainActivity activity;

    ClearViewsTask(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.stickerThumbnailLayout.removeAllViews();
    }
}
