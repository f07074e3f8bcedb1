package com.galririo.saree.photosuit.editor;

import android.content.DialogInterface;

class FrameDismissListener implements DialogInterface.OnClickListener {
    /**
     * Sets the frame flag and closes the dialog.
     * @param sareeFrameActivity SareeFrameActivity that showed the dialog.
     */
    FrameDismissListener(SareeFrameActivity sareeFrameActivity) {
        activity = sareeFrameActivity;
    }

    final SareeFrameActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The static frameFlag is set before cancel(), so it outlives this dialog and this
        // activity instance.
        SareeFrameActivity.frameFlag = true;
        dialog.cancel();
    }
}
