package com.galririo.saree.photosuit.editor;

import com.galririo.magicfilter.utils.MagicSDK;

/** Thread that disposes of a <code>MagicSDK</code> instance. */
class FilterDisposeRunnable implements Runnable {
    final MainActivity activity;
    final MagicSDK sdk;

    /**
     * Passes in the MainActivity and the 'owner' of the magicSDK.
     * @param mainActivity MainActivity that launched this thread.
     * @param magicSDK magic sdk that needs to be disposed
     */
    FilterDisposeRunnable(MainActivity mainActivity, MagicSDK magicSDK) {
        activity = mainActivity;
        sdk = magicSDK;
    }

    @Override
    public void run() {
        // Dispose current filters.
        sdk.dispose();
    }
}
