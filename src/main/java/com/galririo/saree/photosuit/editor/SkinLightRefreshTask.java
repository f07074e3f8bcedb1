package com.galririo.saree.photosuit.editor;

import com.galririo.magicfilter.utils.MagicSDK;

/** Thread body that starts the <code>MagicSDK</code> beauty engine on the stored bitmap. */
class SkinLightRefreshTask implements Runnable {
    final MainActivity activity;
    final MagicSDK sdk;

    /**
     * Passes in the MainActivity and the 'owner' of the magicSDK.
     * @param mainActivity MainActivity that launched this thread.
     * @param magicSDK magic sdk to start
     */
    SkinLightRefreshTask(MainActivity mainActivity, MagicSDK magicSDK) {
        activity = mainActivity;
        sdk = magicSDK;
    }

    @Override
    public void run() {
        // Start the engine; the skin-light passes run on it afterwards.
        sdk.refresh();
    }
}
