package com.galririo.saree.photosuit.editor.stickerview;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

/**
 * One item drawn by StickerView. The sticker lives in its own space (0,0 to width,height); the
 * matrix maps that space onto the view, so moving, scaling, rotating and flipping only change
 * the matrix.
 */
public abstract class StickerBase {

    private final Matrix matrix = new Matrix();
    private boolean flipped;
    private View host;

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the sticker onto a canvas in view coordinates, applying the matrix itself.
     */
    public abstract void draw(Canvas canvas);

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix m) {
        matrix.set(m);
    }

    /**
     * Mirrors the sticker left to right around its own centre.
     */
    public void flip() {
        matrix.preScale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
        flipped = !flipped;
    }

    public boolean isFlipped() {
        return flipped;
    }

    /**
     * The four corners in view coordinates, in the order top-left, top-right, bottom-left,
     * bottom-right (x and y for each).
     */
    public float[] getMappedBoundPoints() {
        float[] pts = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    public RectF getMappedBounds() {
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    public PointF getMappedCenterPoint() {
        float[] pt = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(pt);
        return new PointF(pt[0], pt[1]);
    }

    /**
     * True when the view point (x, y) falls on the sticker, rotation included.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[0] <= getWidth() && pt[1] >= 0 && pt[1] <= getHeight();
    }

    /**
     * The view the sticker is drawn in; set by StickerView.addSticker.
     */
    void setHost(View host) {
        this.host = host;
    }

    /**
     * Asks the view to redraw after a change to the sticker's look. Safe from any thread.
     */
    protected void invalidateHost() {
        if (host != null) {
            host.postInvalidate();
        }
    }

    /**
     * When the size changes (a new drawable), the matrix is shifted so the sticker keeps its
     * centre on screen.
     */
    protected void keepCentre(int oldWidth, int oldHeight, int newWidth, int newHeight) {
        if (oldWidth != newWidth || oldHeight != newHeight) {
            matrix.preTranslate((oldWidth - newWidth) / 2f, (oldHeight - newHeight) / 2f);
        }
    }
}
