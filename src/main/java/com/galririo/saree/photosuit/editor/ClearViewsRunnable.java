package com.galririo.saree.photosuit.editor;

/**
 * Empties filterThumbnailLayout. As a view change, it must run on the UI thread.
 */
class ClearViewsRunnable implements Runnable {
    private final MainActivity.ImageProcessTask task;
    ClearViewsRunnable(MainActivity.ImageProcessTask task) { this.task = task; }

    @Override
    public void run() {
        task.mainActivity.filterThumbnailLayout.removeAllViews();
    }
}
