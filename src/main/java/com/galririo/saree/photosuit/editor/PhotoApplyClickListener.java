package com.galririo.saree.photosuit.editor;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import com.galririo.magicfilter.utils.MagicSDK;
import com.galririo.saree.photosuit.editor.widget.EditableImageView;

import magic.beauty.display.render.ImageSession;

/** Listener that applies the filter and replaces the original bitmap with the filtered one. */
class PhotoApplyClickListener implements View.OnClickListener {
    final MainActivity activity;
    final EditableImageView photoView;
    final ImageSession imageSession;
    final MagicSDK sdk;
    final Bitmap bitmap;
    final Dialog dialog;

    PhotoApplyClickListener(MainActivity mainActivity, EditableImageView editableImageView, ImageSession session, MagicSDK magicSDK, Bitmap bmp, Dialog d) {
        activity = mainActivity;
        photoView = editableImageView;
        imageSession = session;
        sdk = magicSDK;
        bitmap = bmp;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        // Put the filtered bitmap on the photo view.
        photoView.setBitmap(imageSession.getBitmap());
        activity.releaseMagicSdk(sdk);
        // Recycle the temporary bitmap
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (imageSession != null) {
            // Release the image session.
            imageSession.release();
            imageSession.release();
            // Clears the activity's magicGlView reference along with the session.
            activity.magicGlView = null;

        }

        if (sdk != null) {
            // Dispose the current magic SDK.
            sdk.release();
            sdk.destroy();
        }

        // Close the current dialog.
        dialog.dismiss();
    }
}
