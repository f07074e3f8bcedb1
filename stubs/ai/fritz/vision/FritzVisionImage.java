// Stand-in for the Fritz vision SDK's image (FritzVisionImage): fromBitmap wraps a bitmap;
// mask(mask, trim) cuts the image out where the mask is set.
package ai.fritz.vision;

import android.graphics.Bitmap;
import android.graphics.Color;

public class FritzVisionImage {
    private final Bitmap bitmap;

    private FritzVisionImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static FritzVisionImage fromBitmap(Bitmap bitmap) {
        return new FritzVisionImage(bitmap);
    }

    /** The wrapped bitmap, for the predictor. */
    public Bitmap bitmap() {
        return bitmap;
    }

    /**
     * The image's pixels where the mask's alpha is set (their alpha scaled by the mask's),
     * transparent elsewhere; a mask of another size is scaled to the image. With trim the result is
     * cut to the bounds of the kept pixels (unless none is kept). Null when there is no mask.
     */
    public Bitmap mask(Bitmap mask, boolean trim) {
        if (mask == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        Bitmap fitted = mask.getWidth() == w && mask.getHeight() == h ? mask : Bitmap.createScaledBitmap(mask, w, h, true);
        int[] pixels = new int[w * h], maskPixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        fitted.getPixels(maskPixels, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x, p = pixels[i];
                int alpha = Color.alpha(p) * Color.alpha(maskPixels[i]) / 255;
                pixels[i] = alpha == 0 ? 0 : (alpha << 24) | (p & 0xFFFFFF);
                if (alpha > 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        if (!trim || right < 0) return out;
        return Bitmap.createBitmap(out, left, top, right - left + 1, bottom - top + 1);
    }
}
