/*
 * Static bitmap helpers for colour filtering, mask compositing, outline shadows, aspect-preserving
 * scaling and tiled circular images. createShadow depends on createOutlineMasks, which blurs the
 * source's alpha channel and derives a shrunken mask and an enlarged mask through erode and
 * dilate. createCircleImage chains dpToPx, createTiledBitmap and applyMask to clip a tiled pattern
 * to a circle drawable. The methods keep no state between calls, and setSaturation changes an
 * ImageView instead of producing a bitmap.
 */
package com.galririo.saree.photosuit.editor.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.Log;
import android.widget.ImageView;

import com.galririo.saree.photosuit.editor.R;

public class BitmapUtils {

    /**
     * A saturation of 0 turns the view grey and 1 leaves colours unchanged; the filter changes
     * only how the view draws, not its bitmap.
     */
    public static void setSaturation(ImageView image, float saturation) {
        ColorMatrix matrix = new ColorMatrix();

        matrix.setSaturation(saturation);

        image.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * Shrinks the content toward the centre by factor pixels on every side and keeps the bitmap
     * size. A 100×100 source with factor 5 is scaled to 90×90 and drawn at (5,5), which leaves a
     * 5-pixel transparent border. A factor of half the smaller side or more gives a non-positive
     * scaled size, and createScaledBitmap rejects that with an exception.
     */
    public static Bitmap erode(Bitmap bmp, int factor) {
        Bitmap out = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
        bmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth() - 2 * factor, bmp.getHeight() - 2 * factor, true);

        Canvas canvas = new Canvas();
        canvas.setBitmap(out);
        canvas.drawBitmap(bmp, (float) factor, (float) factor, null);

        return out;
    }

    /**
     * Grows the content by factor pixels on every side and keeps the bitmap size. A 100×100 source
     * with factor 5 is scaled to 110×110 and drawn at (-5,-5), so a 5-pixel band is cropped from
     * each edge.
     */
    public static Bitmap dilate(Bitmap bmp, int factor) {
        Bitmap out = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
        bmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth() + 2 * factor, bmp.getHeight() + 2 * factor, true);

        Canvas canvas = new Canvas();
        canvas.setBitmap(out);
        canvas.drawBitmap(bmp, (float) -factor, (float) -factor, null);

        return out;
    }

    /**
     * Keeps the source's colours only inside a blurred outline. The dilated mask limits the
     * colours first, then the eroded mask limits that result, so only pixels inside both masks
     * survive. Any exception or OutOfMemoryError is printed and returns null, so callers must
     * handle a null result.
     */
    public static Bitmap createShadow(Bitmap src, int factor) {
        Bitmap clone = src.copy(src.getConfig(), true);

        try {
            Bitmap shade = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());

            Bitmap.createScaledBitmap(src, src.getWidth(), src.getHeight(), false);
            Bitmap[] layers = createOutlineMasks(src, factor);

            // Shade Bitmap
            Canvas canvas = new Canvas();
            canvas.setBitmap(shade);

            Paint paint = new Paint();
            paint.setAntiAlias(true);

            // The dilated mask is drawn first so that it becomes the destination whose alpha the
            // next SRC_IN draw keeps.
            canvas.drawBitmap(layers[1], 0, 0, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(clone, 0, 0, paint);

            // Mask Bitmap
            Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());

            canvas = new Canvas();
            canvas.setBitmap(out);

            paint = new Paint();
            paint.setAntiAlias(true);

            canvas.drawBitmap(layers[0], 0, 0, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // SRC_IN again: the shaded colours survive only where the eroded mask has alpha, and
            // that alpha scales them.
            canvas.drawBitmap(shade, 0, 0, paint);

            layers[0].recycle();
            layers[1].recycle();

            return out;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a two-element array, both the size of src: index 0 is the eroded mask and index 1
     * the dilated mask. factor is used both as the blur radius and as the pixel shift passed to
     * erode and dilate.
     */
    public static Bitmap[] createOutlineMasks(Bitmap src, int factor) {
        Bitmap dst = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Bitmap alpha = src.extractAlpha();

        Canvas canvas = new Canvas();
        canvas.setBitmap(dst);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(factor, BlurMaskFilter.Blur.NORMAL));

        // The alpha-only bitmap is painted in the paint's colour, which is opaque black by
        // default, so the masks carry the blurred shape in their alpha.
        canvas.drawBitmap(alpha, 0, 0, paint);

        return new Bitmap[]{erode(dst, factor), dilate(dst, factor)};
    }
    /**
     * Draw a tiled image into a circle
     * @param context, context for resources
     * @param res, drawable resource to tile
     * @return circled image
     */
    public static Bitmap createCircleImage(Context context, int res){
        // Converting 150 dp to pixels sizes both the tile pattern and the circle mask, so
        // applyMask lines them up.
        int MaskImageSize=dpToPx(context,150);
        Bitmap icon = createTiledBitmap(context,res,MaskImageSize,MaskImageSize);
        Bitmap AlphaImage= BitmapFactory.decodeResource(context.getResources(),R.drawable.circle);
        AlphaImage=
                Bitmap.createScaledBitmap(
                        AlphaImage, MaskImageSize, MaskImageSize, true);

        // applyMask keeps the tile's colours inside the circle; maskWith would show the circle's
        // own colour instead.
        return applyMask(icon,AlphaImage);

    }
    /**
     * SRC_IN draws the mask only where src already has alpha, so the output takes its shape from
     * src and its colours from the mask. The mask is drawn unscaled at the origin.
     */
    public static Bitmap maskWith(Bitmap src, Bitmap mask) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, 0, 0, null);
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);

        return out;
    }

    /**
     * Scales bmp, without filtering, to the largest size that keeps its width-to-height ratio and
     * fits inside wr×hr; images smaller than the box are enlarged too. Every branch fits one side
     * first and falls back to the other side when the first fit overflows. For example, a 400×200
     * image in a 300×300 box gets fitHeight 150, giving 300×150. Sizes are truncated to int, and a
     * null input returns null.
     */
    public static Bitmap scaleToFit(Bitmap bmp, int wr, int hr) {

        if (bmp == null)
            return null;

        float wd = wr, hd = hr;
        float ratio, rat1;

        float wa = bmp.getWidth();
        float ha = bmp.getHeight();


        Log.i("testings", wd + "  " + hd + "  and  " + wa + "  " + ha);
        ratio = wa / ha;
        rat1 = ha / wa;
        if (wa > wd) {

            float fitHeight = wd * rat1;

            Log.i("testings", "if (wd > wr) " + wd + "  " + fitHeight);
            if (fitHeight > hd) {
                wd = hd * ratio;

                Log.i("testings", "  if (he > hr) " + wd + "  " + hd);
            } else {
                Log.i("testings", " in else " + wd + "  " + fitHeight);
                hd = fitHeight;
            }
        } else if (ha > hr) {

            float fitWidth = hd * ratio;

            Log.i("testings", "  if (he > hr) " + fitWidth + "  " + hd);
            if (fitWidth > wd) {
                hd = wd * rat1;
            } else {
                Log.i("testings", " in else " + fitWidth + "  " + hd);
                wd = fitWidth;
            }

        } else if (ratio > .75f) {

            float fitHeight = wd * rat1;
            Log.i("testings", " if (rat1 > .75f) ");
            if (fitHeight > hd) {

                wd = hd * ratio;

                Log.i("testings", "  if (he > hr) " + wd + "  " + hd);
            } else {
                Log.i("testings", " in else " + wd + "  " + fitHeight);
                hd = fitHeight;
            }


        } else if (rat1 > 1.5f) {

            float fitWidth = hd * ratio;
            Log.i("testings", " if (rat2 > 1.5f) ");
            if (fitWidth > wd) {

                hd = wd * rat1;

            } else {
                Log.i("testings", " in else " + fitWidth + "  " + hd);
                wd = fitWidth;
            }

        } else {

            float fitHeight = wd * rat1;
            Log.i("testings", " in else ");
            if (fitHeight > hd) {
                wd = hd * ratio;

                Log.i("testings", "  if (he > hr) " + wd + "  " + hd);
            } else {
                Log.i("testings", " in else " + wd + "  " + fitHeight);
                hd = fitHeight;
            }
        }
        return Bitmap.createScaledBitmap(bmp, (int) (wd), (int) (hd), false);
    }

    /**
     * Multiplies dp by the density of Resources.getSystem() and truncates the result: 150 dp at
     * density 2.0 gives 300 px.
     */
    public static int dpToPx(Context context, int dp){
        Resources r = context.getResources();
        int px = (int) (dp * Resources.getSystem().getDisplayMetrics().density);
        return px;
    }
    /**
     * Apply mask over image, keeping the image where the mask is opaque
     * @param src original image
     * @param mask mask image
     * @return image with mask
     */
    public static Bitmap applyMask(Bitmap src, Bitmap mask) {
        // DST_IN keeps src's colours and multiplies their alpha by the mask's alpha, so the image
        // survives only where the mask is opaque. The mask is drawn unscaled at the origin.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(src, 0, 0, null);
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);

        return out;
    }
    /**
     * Draw tile image into specific size
     * @param res, image resource
     * @param width, size
     * @param height, size
     * @return tiled image
     */
    public static Bitmap createTiledBitmap(Context context,int res, int width, int height) {
        Rect rect = new Rect(0, 0, width, height);

        Paint paint = new Paint();
        // REPEAT on both axes tiles the decoded resource from the top-left corner across the whole
        // width×height rectangle.
        BitmapShader shader = new BitmapShader(BitmapFactory.decodeResource(context.getResources(), res, new BitmapFactory.Options()), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(shader);

        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(out);
        canvas.drawRect(rect, paint);

        return out;
    }

}
