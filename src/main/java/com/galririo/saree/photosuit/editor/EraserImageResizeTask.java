/*
 * Fits the activity's source bitmap to the screen width and canvas height and keeps an editable
 * copy of it. It then pads the bitmap with a transparent margin on every side and fits the padded
 * result again. All state is read from and written back to the activity. On a null result or any
 * error it sets loadingImage instead, and in every case the progress dialog is dismissed at the
 * end.
 */
package com.galririo.saree.photosuit.editor;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.galririo.saree.photosuit.editor.Utils.BitmapUtils;

final class EraserImageResizeTask implements Runnable {
    final ProgressDialog progressDialog;
    final SareeEraserActivity activity;

    EraserImageResizeTask(SareeEraserActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            Log.i("texting", "" + activity.sourceBitmap.getWidth() + " " + activity.screenWidth + " Resizing Image " + (activity.sourceBitmap.getWidth() > activity.screenWidth || activity.sourceBitmap.getHeight() > activity.canvasHeight) + " " + activity.sourceBitmap.getHeight() + " " + activity.canvasHeight);
            // Rescales when either side exceeds its bound, or when both sides are strictly
            // smaller; with bounds of 1080x1500, a 1080x1400 bitmap matches neither case and is
            // left as is.
            if (activity.sourceBitmap.getWidth() > activity.screenWidth || activity.sourceBitmap.getHeight() > activity.canvasHeight || (activity.sourceBitmap.getWidth() < activity.screenWidth && activity.sourceBitmap.getHeight() < activity.canvasHeight)) {
                activity.sourceBitmap = BitmapUtils.scaleToFit(activity.sourceBitmap, activity.screenWidth, activity.canvasHeight);
            }
            if (activity.sourceBitmap == null) {
                activity.loadingImage = true;
            } else {

                // The copy is taken before padding, so overlayBitmap keeps the unpadded size that
                // the static screenWidthImage and screenHeightImage fields record.
                activity.overlayBitmap = activity.sourceBitmap.copy(activity.sourceBitmap.getConfig(), true);
                int safeIconSize = BitmapUtils.dpToPx(activity, 42);
                SareeEraserActivity.screenWidthImage = activity.sourceBitmap.getWidth();
                SareeEraserActivity.screenHeightImage = activity.sourceBitmap.getHeight();
                // Each side grows by two margins: with a 126 px margin, a 1080x1400 bitmap becomes
                // 1332x1652, which exceeds both bounds and is scaled again below.
                Bitmap backgroundBitmap = Bitmap.createBitmap(activity.sourceBitmap.getWidth() + safeIconSize + safeIconSize, activity.sourceBitmap.getHeight() + safeIconSize + safeIconSize, activity.sourceBitmap.getConfig());
                Canvas canvas = new Canvas(backgroundBitmap);
                // Flag 1 is Paint.ANTI_ALIAS_FLAG.
                Paint paint = new Paint(1);
                paint.setDither(true);
                paint.setFilterBitmap(true);
                // Colour 0 is fully transparent, so the margins around the drawn image stay clear.
                canvas.drawColor(0);
                canvas.drawBitmap(activity.sourceBitmap, (float) safeIconSize, (float) safeIconSize, paint);
                activity.sourceBitmap = backgroundBitmap;

                if (activity.sourceBitmap.getWidth() > activity.screenWidth || activity.sourceBitmap.getHeight() > activity.canvasHeight || (activity.sourceBitmap.getWidth() < activity.screenWidth && activity.sourceBitmap.getHeight() < activity.canvasHeight)) {
                    activity.sourceBitmap = BitmapUtils.scaleToFit(activity.sourceBitmap, activity.screenWidth, activity.canvasHeight);
                }
            }

        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            activity.loadingImage = true;
            progressDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
            activity.loadingImage = true;
            progressDialog.dismiss();
        }
        progressDialog.dismiss();
    }
}
