/*
 * Blurs a bitmap with RenderScript's intrinsic Gaussian blur and shows the result in an ImageView.
 * Callers chain create and setBitmap, optionally setRadius and setAsync, and then call into. into
 * blurs either on the calling thread or in a BlurTask that posts its result back to the view. The
 * task reads the bitmap and radius fields when it runs, not when into is called.
 */
package com.galririo.saree.photosuit.editor.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class BlurProcessor {
    private Context context;
    /**
     * Used when setRadius is never called; the blur intrinsic accepts radii above 0 up to 25.
     */
    private float radius = 8f;
    private float maxRadius = 25f;
    private float minRadius = 0f;
    private boolean async = false;

    private Bitmap bitmap;

    BlurProcessor(Context context) {
        this.context = context;
    }

    /**
     * Returns null when no bitmap is set. Otherwise the input is blurred through two Allocations
     * into a mutable copy of itself, and every RenderScript object created here is destroyed
     * before returning.
     */
    private Bitmap applyBlur() {
        if (bitmap == null)
            return bitmap;

        int width = Math.round(bitmap.getWidth());
        int height = Math.round(bitmap.getHeight());

        Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        // copy always makes a new bitmap; createBitmap returns an immutable same-size source itself.
        Bitmap outputBitmap = inputBitmap.copy(inputBitmap.getConfig(), true);

        final RenderScript rs = RenderScript.create(context);
        final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        final Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        final Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);

        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);

        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();

        return outputBitmap;
    }

    @NonNull
    public static BlurProcessor create(Context context) {
        return new BlurProcessor(context);
    }

    /**
     * @param bitmap original Bitmap to be processed
     */
    public BlurProcessor setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public BlurProcessor setRadius(float radius) {
        // Only values strictly between 0 and 25 are kept. Anything else, such as 0, -3 or 40,
        // becomes 25, the strongest blur.
        if (radius < maxRadius && radius > minRadius) {
            this.radius = radius;
        } else {
            this.radius = maxRadius;
        }

        return this;
    }
    /**
     * @param async whether the blur runs on a background task
     */
    public BlurProcessor setAsync(boolean async) {
        this.async = async;
        return this;
    }

    /**
     * Processing final stage
     * @param target view that receives the blurred bitmap
     */
    public void into(ImageView target) {
        // In the synchronous case the blur runs on the caller's thread, and when no bitmap is set
        // the view gets a null image, which clears it.
        if (async) {
            new BlurTask(target).execute();
        } else {
            try {
                target.setImageBitmap(applyBlur());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    private class BlurTask extends AsyncTask<Void, Void, Bitmap> {
        // A weak reference to the view to be processed.
        private WeakReference<ImageView> target;

        public BlurTask(ImageView target) {
            this.target = new WeakReference<>(target);
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            return applyBlur();
        }

        @Override
        protected void onPostExecute(Bitmap bmp) {
            // The view may have been collected while the blur ran, so only a live view with a
            // non-null bitmap is updated.
            ImageView image = target.get();

            if (image != null && bmp != null) {
                image.setImageBitmap(bmp);
            }
        }
    }
}
