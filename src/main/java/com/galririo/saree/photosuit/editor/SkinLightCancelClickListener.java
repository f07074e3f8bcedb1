package com.galririo.saree.photosuit.editor;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import com.galririo.magicfilter.utils.MagicSDK;

/** Listener that releases the beauty engine, recycles the temporary bitmap and closes the dialog. */
class SkinLightCancelClickListener implements View.OnClickListener {
    final MainActivity activity;
    final MagicSDK sdk;
    final Bitmap bitmap;
    final Dialog dialog;

    SkinLightCancelClickListener(MainActivity mainActivity, MagicSDK magicSDK, Bitmap bmp, Dialog d) {
        activity = mainActivity;
        sdk = magicSDK;
        bitmap = bmp;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        // The engine is released before the bitmap is recycled. A null or already recycled bitmap is
        // skipped.
        activity.releaseMagicSdk(sdk);
        // Recycle the temporary bitmap
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // Close the current dialog.
        dialog.dismiss();
    }
}
