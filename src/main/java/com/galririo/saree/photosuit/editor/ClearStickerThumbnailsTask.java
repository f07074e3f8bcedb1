/*
 * Runnable that empties MainActivity's sticker thumbnail strip by removing all of its child views.
 */
package com.galririo.saree.photosuit.editor;

class ClearStickerThumbnailsTask implements Runnable {
    final MainActivity activity;

    ClearStickerThumbnailsTask(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.stickerThumbnailLayout.removeAllViews();
    }
}
