/*
 * Runnable that empties the owning MainActivity's filter thumbnail layout, reached through the
 * given task; views may only be changed on the UI thread, so run it there.
 */
package com.galririo.saree.photosuit.editor;

class ClearFilterThumbnailsRunnable implements Runnable {
    private final MainActivity.FilterThumbnailTask task;
    ClearFilterThumbnailsRunnable(MainActivity.FilterThumbnailTask task) { this.task = task; }

    @Override
    public void run() {
        task.mainActivity.filterThumbnailLayout.removeAllViews();
    }
}
