// Stand-in for MagicFilter's beauty engine (com.galririo.magicfilter.utils.MagicSDK, a singleton over
// the native libMagicSDK.so, which cannot be had here). It works on the CPU: storeBitmap keeps a copy
// of the image; refresh() starts the engine on the current image; setAmount smooths it (a box blur
// whose radius grows with the amount, 0..10) and setScale whitens it (lightens every colour towards
// white, 1 = unchanged .. 5); each pass works from the image the engine started on, so a new amount
// replaces the last one. A pass runs on the caller's thread and, when it ends, tells the display
// (ImageSession) and then the FilterCallback on that thread. release() stops the engine: the next
// refresh (or pass) starts from the last result. getBitmap() is the latest result (or the stored
// image). Bitmaps handed out are never changed or recycled here.
package com.galririo.magicfilter.utils;

import android.graphics.Bitmap;

public class MagicSDK {

    /** Told when a beauty pass ends. */
    public interface FilterCallback {
        void onFilterApplied();
    }

    private static MagicSDK instance;

    private Bitmap stored;
    private Bitmap result;
    private boolean running;
    private FilterCallback callback;
    private Runnable display;

    private MagicSDK() {
    }

    public static synchronized MagicSDK getInstance() {
        if (instance == null) instance = new MagicSDK();
        return instance;
    }

    public synchronized void setFilterCallback(FilterCallback callback) {
        this.callback = callback;
    }

    /** Used by ImageSession, the engine's display: told first when a pass ends (the library's display handler). */
    public synchronized void setDisplayListener(Runnable display) {
        this.display = display;
    }

    /** Keeps a copy of the bitmap as the engine's image; with recycle the given bitmap is recycled. */
    public synchronized void storeBitmap(Bitmap bitmap, boolean recycle) {
        stored = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        result = null;
        if (recycle) bitmap.recycle();
    }

    /** Starts the engine on the current image (the last result becomes the image the passes work from). */
    public synchronized void refresh() {
        if (result != null) {
            stored = result;
            result = null;
        }
        running = true;
    }

    /** Stops the engine; the result stays. */
    public synchronized void release() {
        running = false;
    }

    /** Smooths (blurs) the image by amount 0..10 (the radius in pixels). */
    public void setAmount(float amount) {
        synchronized (this) {
            if (!running) refresh();
            if (stored == null) return;
            result = blur(stored, Math.max(0, Math.round(amount)));
        }
        passEnded();
    }

    /** Whitens (lightens) the image by scale 1 (unchanged) .. 5 (half way to white). */
    public void setScale(float scale) {
        synchronized (this) {
            if (!running) refresh();
            if (stored == null) return;
            result = lighten(stored, Math.max(0f, (scale - 1f) / 8f));
        }
        passEnded();
    }

    /** Drops the engine's images and listeners. */
    public synchronized void destroy() {
        running = false;
        stored = null;
        result = null;
        callback = null;
        display = null;
    }

    /** The latest pass result, or the stored image when no pass ran since it was stored. */
    public synchronized Bitmap getBitmap() {
        return result != null ? result : stored;
    }

    private void passEnded() {
        Runnable display;
        FilterCallback callback;
        synchronized (this) {
            display = this.display;
            callback = this.callback;
        }
        if (display != null) display.run();
        if (callback != null) callback.onFilterApplied();
    }

    private static Bitmap lighten(Bitmap src, float amount) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            r += Math.round((255 - r) * amount);
            g += Math.round((255 - g) * amount);
            b += Math.round((255 - b) * amount);
            px[i] = (c & 0xff000000) | (r << 16) | (g << 8) | b;
        }
        return toBitmap(px, w, h);
    }

    /** Box blur of the given radius, in premultiplied colour so transparent pixels add no colour. */
    private static Bitmap blur(Bitmap src, int radius) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        if (radius > 0) {
            int n = w * h;
            float[][] ch = new float[4][n];
            for (int i = 0; i < n; i++) {
                int c = px[i];
                float a = ((c >>> 24) & 0xff) / 255f;
                ch[0][i] = a;
                ch[1][i] = ((c >> 16) & 0xff) * a;
                ch[2][i] = ((c >> 8) & 0xff) * a;
                ch[3][i] = (c & 0xff) * a;
            }
            for (float[] plane : ch) {
                boxPass(plane, w, h, radius, true);
                boxPass(plane, w, h, radius, false);
            }
            for (int i = 0; i < n; i++) {
                float a = ch[0][i];
                if (a <= 0f) {
                    px[i] = 0;
                    continue;
                }
                px[i] = (Math.round(Math.min(1f, a) * 255) << 24)
                        | (clamp(ch[1][i] / a) << 16) | (clamp(ch[2][i] / a) << 8) | clamp(ch[3][i] / a);
            }
        }
        return toBitmap(px, w, h);
    }

    /** One running-sum pass along rows (horizontal) or columns, edges clamped. */
    private static void boxPass(float[] plane, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        float[] line = new float[len];
        for (int l = 0; l < lines; l++) {
            int start = horizontal ? l * w : l;
            for (int i = 0; i < len; i++) line[i] = plane[start + i * step];
            float sum = 0;
            for (int i = -r; i <= r; i++) sum += line[Math.max(0, Math.min(len - 1, i))];
            for (int i = 0; i < len; i++) {
                plane[start + i * step] = sum / (2 * r + 1);
                sum += line[Math.min(len - 1, i + r + 1)] - line[Math.max(0, i - r)];
            }
        }
    }

    private static Bitmap toBitmap(int[] px, int w, int h) {
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}
