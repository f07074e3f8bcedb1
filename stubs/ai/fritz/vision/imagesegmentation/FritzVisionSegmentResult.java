// Stand-in for the Fritz vision SDK's segmentation result (FritzVisionSegmentResult). There is
// no model: a pixel's score is how clearly it differs from the image's border colour (the mean of
// the outermost pixels, alpha included), 0..1 over a colour distance of 0..128.
package ai.fritz.vision.imagesegmentation;

import android.graphics.Bitmap;
import android.graphics.Color;

import ai.fritz.vision.FritzVisionImage;

public class FritzVisionSegmentResult {
    private static final float FULL_SCORE_DISTANCE = 128f;

    private final Bitmap bitmap;

    FritzVisionSegmentResult(FritzVisionImage image) {
        this.bitmap = image.bitmap();
    }

    /**
     * A bitmap of the image's size in the class colour. Pixels scoring at
     * least clipAbove get the given alpha, those below zeroBelow get 0, the others alpha x score.
     */
    public Bitmap buildSingleClassMask(MaskClass maskType, int alpha, float clipAbove, float zeroBelow) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        float[] border = borderColor(pixels, w, h);
        int rgb = maskType.color & 0xFFFFFF;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float da = Color.alpha(p) - border[0], dr = Color.red(p) - border[1];
            float dg = Color.green(p) - border[2], db = Color.blue(p) - border[3];
            float score = Math.min(1f, (float) Math.sqrt(da * da + dr * dr + dg * dg + db * db) / FULL_SCORE_DISTANCE);
            int a = score >= clipAbove ? alpha : score < zeroBelow ? 0 : Math.round(alpha * score);
            pixels[i] = a == 0 ? 0 : (a << 24) | rgb;
        }
        Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mask.setPixels(pixels, 0, w, 0, 0, w, h);
        return mask;
    }

    /** Mean alpha, red, green and blue of the first and last rows and columns. */
    private static float[] borderColor(int[] pixels, int w, int h) {
        float[] sum = new float[4];
        int n = 0;
        for (int y = 0; y < h; y++) {
            int step = y == 0 || y == h - 1 ? 1 : Math.max(1, w - 1);
            for (int x = 0; x < w; x += step) {
                int p = pixels[y * w + x];
                sum[0] += Color.alpha(p);
                sum[1] += Color.red(p);
                sum[2] += Color.green(p);
                sum[3] += Color.blue(p);
                n++;
            }
        }
        for (int c = 0; c < 4; c++) sum[c] /= n;
        return sum;
    }
}
