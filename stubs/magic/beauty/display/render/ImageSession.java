// Stand-in for MagicFilter's image display (MagicImageDisplay, a GLSurfaceView renderer). No GL:
// the session shows the beauty engine's current image (MagicSDK.getBitmap()) as its GLSurfaceView's
// background, fitted and centred, drawn through a ColorMatrix made of its filter values: type 43
// contrast (0..100 %, 25 % = unchanged), 46 hue (0..100 % of 360 degrees), 1008 temperature
// (0..100, 0 = unchanged, warmer upwards) + tint (50 = unchanged, more magenta upwards).
// setFilterType picks the type setFilterValue(int) sets; each type keeps its value and all apply
// together. setImage stores the image in the engine (as the library's display does) and the display
// redraws when an engine pass ends. getBitmap() is the engine's current image; commit() bakes the
// filter values into it and puts them back to unchanged. onPause/onResume hold and resume
// redrawing; release() detaches the session from its view.
package magic.beauty.display.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;

import com.galririo.magicfilter.utils.MagicSDK;

public class ImageSession {
    private final GLSurfaceView view;
    private final MagicSDK sdk = MagicSDK.getInstance();
    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            redraw();
        }
    };

    private int filterType;
    private volatile float contrast = 1f, hue = 0f, warmth = 0f, tint = 0f;
    private volatile boolean paused;
    private boolean released;

    public ImageSession(Context context, GLSurfaceView view) {
        this.view = view;
        view.setBackground(new SessionDrawable());
        sdk.setDisplayListener(redraw);
    }

    public void setImage(Bitmap bitmap) {
        sdk.storeBitmap(bitmap, false);
        redraw();
    }

    public Bitmap getBitmap() {
        return sdk.getBitmap();
    }

    public void setFilterType(int type) {
        filterType = type;
    }

    public void setFilterValue(int percent) {
        switch (filterType) {
            case 43:
                contrast = percent / 25f;
                break;
            case 46:
                hue = percent * 3.6f;
                break;
            case 1008:
                warmth = percent / 100f;
                break;
        }
        redraw();
    }

    public void setFilterValue(int temperature, int tint, int type) {
        filterType = type;
        if (type == 1008) {
            warmth = temperature / 100f;
            this.tint = (tint - 50) / 50f;
        }
        redraw();
    }

    public synchronized void commit() {
        Bitmap image = sdk.getBitmap();
        if (image == null) return;
        Bitmap out = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(image, 0, 0, paint());
        contrast = 1f;
        hue = 0f;
        warmth = 0f;
        tint = 0f;
        sdk.storeBitmap(out, true);
        redraw();
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        redraw();
    }

    public void release() {
        if (released) return;
        released = true;
        sdk.setDisplayListener(null);
        view.setBackground(null);
    }

    private void redraw() {
        if (!paused && !released) view.postInvalidate();
    }

    private Paint paint() {
        float c = contrast, t = 127.5f * (1f - c);
        ColorMatrix m = new ColorMatrix(new float[]{
                c, 0, 0, 0, t,
                0, c, 0, 0, t,
                0, 0, c, 0, t,
                0, 0, 0, 1, 0});
        // Hue rotation that keeps luminance (the SVG feColorMatrix hueRotate matrix).
        double rad = Math.toRadians(hue);
        float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
        m.postConcat(new ColorMatrix(new float[]{
                0.213f + cos * 0.787f - sin * 0.213f, 0.715f - cos * 0.715f - sin * 0.715f, 0.072f - cos * 0.072f + sin * 0.928f, 0, 0,
                0.213f - cos * 0.213f + sin * 0.143f, 0.715f + cos * 0.285f + sin * 0.140f, 0.072f - cos * 0.072f - sin * 0.283f, 0, 0,
                0.213f - cos * 0.213f - sin * 0.787f, 0.715f - cos * 0.715f + sin * 0.715f, 0.072f + cos * 0.928f + sin * 0.072f, 0, 0,
                0, 0, 0, 1, 0}));
        ColorMatrix balance = new ColorMatrix();
        balance.setScale(1f + 0.25f * warmth, 1f - 0.25f * tint, 1f - 0.25f * warmth, 1f);
        m.postConcat(balance);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(m));
        return paint;
    }

    /** The view's picture: the engine's image fitted and centred, through the filter values. */
    private class SessionDrawable extends Drawable {
        private int alpha = 255;

        @Override
        public void draw(Canvas canvas) {
            Bitmap image = sdk.getBitmap();
            if (image == null || image.isRecycled()) return;
            Rect b = getBounds();
            float scale = Math.min((float) b.width() / image.getWidth(), (float) b.height() / image.getHeight());
            float w = image.getWidth() * scale, h = image.getHeight() * scale;
            RectF dst = new RectF(b.exactCenterX() - w / 2, b.exactCenterY() - h / 2, b.exactCenterX() + w / 2, b.exactCenterY() + h / 2);
            Paint paint = paint();
            paint.setAlpha(alpha);
            canvas.drawBitmap(image, null, dst, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // The session's own filter values decide the colours.
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
