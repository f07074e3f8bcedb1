/*
 * Turns touches into edits on a private bitmap copy. onTouchEvent makes each gesture a run of
 * brush stamps, a flood-fill clear or a lasso path, chosen by the static mode, and reports
 * finished actions to the toolbar listener. Before an edit, pushStep snapshots the bitmap onto
 * undoSteps and clears redoSteps. Undo and redo move snapshots between the two lists and paint
 * them back into the same bitmap, and historyChanged passes both counts on. Touches are ignored
 * until setImageBitmap has created the bitmap and the shader that the loupe draws from.
 */
package com.galririo.saree.photosuit.editor.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.galririo.saree.photosuit.editor.SareeEraserActivity;

import java.util.ArrayList;

/**
 * The eraser canvas. It edits its own mutable copy of the image: 1 erase, 2 auto (colour) erase,
 * 3 lasso, 4 restore; 0 draws nothing. Every action is one undo step (a snapshot of the bitmap
 * before it). Touch points are in bitmap pixels; the brush is moved up by the offset, and radius
 * and offset are divided by the zoom scale so they keep their size on screen.
 */
public class EraserView extends AppCompatImageView {

    /**
     * validity is true when the list holds a snapshot; position is the list's size.
     */
    public interface UndoRedoStateListener {
        void onUndoStateChanged(boolean validity, int position);

        void onRedoStateChanged(boolean validity, int position);
    }

    /** Codes: the mode of a finished action (1, 2, 3, 4) or 5 for a closed lasso awaiting a cut. */
    public interface ToolbarEventListener {
        void onModeChanged(int code);

        /** 0 on touch down (hide the bars), 1 on touch up (show them). */
        void onVisibilityChanged(int v);
    }

    /**
     * Static, so every EraserView instance shares it; writing it directly skips setMode's lasso
     * clean-up.
     */
    public static int mode = 0;

    public ProgressDialog progressDialog;

    private Bitmap bitmap;
    private BitmapShader bitmapShader;
    /**
     * Full immutable bitmap copies, newest last, so memory grows with each step.
     */
    private final ArrayList<Bitmap> undoSteps = new ArrayList<>();
    /**
     * Snapshots of undone states, newest last; any new step clears it.
     */
    private final ArrayList<Bitmap> redoSteps = new ArrayList<>();
    private UndoRedoStateListener undoRedoListener;
    private ToolbarEventListener actionListener;
    private BrushCursorView shaderView;

    /**
     * lastStepAuto means the top undo snapshot was taken just before a flood erase, which
     * applyThreshold relies on; lassoClosed means a path is waiting for setInsideCut.
     */
    private boolean touchEnabled = true, circleBrush = true, touching, lastStepAuto, lassoClosed;
    /**
     * offset and radius are divided by zoomScale when used; threshold is a per-channel colour
     * tolerance; lassoPoints counts points in the current path.
     */
    private int offset = 75, radius = 20, threshold = 30, lassoPoints;
    /**
     * lastX/lastY hold the previous event's brush point; autoX/autoY hold the seed of the last
     * auto erase.
     */
    private float zoomScale = 1f, brushX, brushY, lastX, lastY, autoX, autoY;
    private Path lassoPath;

    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint restorePaint = new Paint();
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint copyPaint = new Paint();

    public EraserView(Context context) {
        super(context);
        // CLEAR makes drawn pixels fully transparent; SRC replaces pixels outright, alpha
        // included, instead of blending over them.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        copyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.RED);
    }

    /** Keeps a mutable copy: the caller recycles the bitmap it passes. */
    @Override
    public void setImageBitmap(Bitmap bm) {
        // Canvas can draw only into a mutable bitmap, and the shader wraps this same copy so the
        // loupe shows each edit.
        bitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Old snapshots belong to another image; the listener is not told the lists emptied.
        undoSteps.clear();
        redoSteps.clear();
        super.setImageBitmap(bitmap);
    }

    /** Leaving lasso drops a lasso path that was not cut. */
    public void setMode(int m) {
        mode = m;
        if (m != 3) {
            lassoPath = null;
            lassoClosed = false;
        }
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public boolean isCircleBrush() {
        return circleBrush;
    }

    public void setCircleBrush(boolean circle) {
        circleBrush = circle;
    }

    public void setZoomScale(float scale) {
        zoomScale = scale;
    }

    public void setShaderView(BrushCursorView view) {
        shaderView = view;
    }

    public void setUndoRedoListener(UndoRedoStateListener listener) {
        undoRedoListener = listener;
    }

    public void setActionListener(ToolbarEventListener listener) {
        actionListener = listener;
    }

    /** A copy of the edited bitmap, in the coordinates of the one given to setImageBitmap. */
    public Bitmap getFinalBitmap() {
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** Goes back one step. */
    public void undo() {
        if (undoSteps.isEmpty()) return;
        // The current state goes to redo before the snapshot is painted back.
        redoSteps.add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        restore(undoSteps.remove(undoSteps.size() - 1));
        // Cleared so applyThreshold cannot rework a step that is no longer on top.
        lastStepAuto = false;
        historyChanged();
    }

    /** Applies again the step undone last. */
    public void redo() {
        if (redoSteps.isEmpty()) return;
        // Mirror of undo, so undo followed by redo returns the same pixels.
        undoSteps.add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        restore(redoSteps.remove(redoSteps.size() - 1));
        lastStepAuto = false;
        historyChanged();
    }

    /** Runs the last auto erase again with the current threshold, in place of that step. */
    public void applyThreshold() {
        // The top snapshot is painted back and the fill rerun from autoX/autoY, so the step count
        // stays the same; raising threshold from 30 to 60 widens that erase instead of adding
        // another.
        if (!lastStepAuto || undoSteps.isEmpty()) return;
        new Canvas(bitmap).drawBitmap(undoSteps.get(undoSteps.size() - 1), 0, 0, copyPaint);
        floodErase();
        invalidate();
    }

    /** Cuts the closed lasso: true erases inside it, false erases outside. */
    public void setInsideCut(boolean inside) {
        // Does nothing unless a lasso was closed on touch up.
        if (!lassoClosed || lassoPath == null) return;
        pushStep();
        // WINDING fills the enclosed area; INVERSE_WINDING fills everything outside it across the
        // whole bitmap.
        lassoPath.setFillType(inside ? Path.FillType.WINDING : Path.FillType.INVERSE_WINDING);
        // The copy keeps CLEAR mode, and setting FILL on it leaves erasePaint unchanged.
        Paint paint = new Paint(erasePaint);
        paint.setStyle(Paint.Style.FILL);
        new Canvas(bitmap).drawPath(lassoPath, paint);
        lassoPath = null;
        lassoClosed = false;
        invalidate();
        historyChanged();
        // Reports 3 once cut; the 5 sent on closing only meant a cut was waiting.
        if (actionListener != null) actionListener.onModeChanged(3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the event pass on.
        if (!touchEnabled || mode == 0 || bitmap == null) return false;
        brushX = event.getX();
        // E.g. offset 75 at zoom 2.5 puts the brush 30 above the finger.
        brushY = event.getY() - offset / zoomScale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (actionListener != null) actionListener.onVisibilityChanged(0);
                // One snapshot per stroke, taken on down; a single dot is stamped so a tap without
                // movement still paints.
                if (mode == 1 || mode == 4) {
                    pushStep();
                    stamp(brushX, brushY, brushX, brushY);
                } else if (mode == 3) {
                    // A new path replaces any closed lasso still waiting for a cut.
                    lassoPath = new Path();
                    lassoPath.moveTo(brushX, brushY);
                    lassoPoints = 1;
                    lassoClosed = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1 || mode == 4) {
                    // Each move stamps from the previous event's point, so fast drags leave no
                    // gaps.
                    stamp(lastX, lastY, brushX, brushY);
                } else if (mode == 3 && lassoPath != null) {
                    lassoPath.lineTo(brushX, brushY);
                    lassoPoints++;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (mode == 1 || mode == 4) {
                    // The snapshot was taken on down, so only the listeners are told here.
                    historyChanged();
                    if (actionListener != null) actionListener.onModeChanged(mode);
                } else if (mode == 2) {
                    // Auto erase acts only on lift, at the lifted point; a transparent or outside
                    // point adds no step.
                    autoX = brushX;
                    autoY = brushY;
                    if (targetErasable()) {
                        pushStep();
                        floodErase();
                        lastStepAuto = true;
                        historyChanged();
                        if (actionListener != null) actionListener.onModeChanged(2);
                    }
                } else if (mode == 3 && lassoPath != null) {
                    // Down counts 1 and each move adds 1, so at least two moves are needed;
                    // shorter paths are dropped.
                    if (lassoPoints > 2) {
                        lassoPath.close();
                        lassoClosed = true;
                        if (actionListener != null) actionListener.onModeChanged(5);
                    } else {
                        lassoPath = null;
                    }
                }
                if (actionListener != null) actionListener.onVisibilityChanged(1);
                break;
        }
        // Kept as the start of the next move's segment.
        lastX = brushX;
        lastY = brushY;
        updateCursor(event.getRawX());
        invalidate();
        // Consuming the down event keeps the rest of the gesture coming here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Divided so the outline stays about 2 screen pixels wide at any zoom.
        outlinePaint.setStrokeWidth(2 / zoomScale);
        if (lassoPath != null) canvas.drawPath(lassoPath, outlinePaint);
        // A lasso path shows after lift, the brush outline only during a touch.
        if (!touching) return;
        float r = radius / zoomScale;
        // Auto erase and lasso mark their target with a crosshair in a circle; only modes 1 and 4
        // can show the square brush.
        if (mode == 2 || mode == 3) {
            canvas.drawLine(brushX - r, brushY, brushX + r, brushY, outlinePaint);
            canvas.drawLine(brushX, brushY - r, brushX, brushY + r, outlinePaint);
        }
        if (circleBrush || mode == 2 || mode == 3) {
            canvas.drawCircle(brushX, brushY, r, outlinePaint);
        } else {
            canvas.drawRect(brushX - r, brushY - r, brushX + r, brushY + r, outlinePaint);
        }
    }

    /** Erases (mode 1) or paints the original back (mode 4) with the brush along a segment. */
    private void stamp(float x0, float y0, float x1, float y1) {
        Paint paint = erasePaint;
        if (mode == 4) {
            // Without the activity's static patternShader, restore strokes draw nothing.
            if (SareeEraserActivity.patternShader == null) return;
            restorePaint.setShader(SareeEraserActivity.patternShader);
            paint = restorePaint;
        }
        Canvas canvas = new Canvas(bitmap);
        float r = radius / zoomScale;
        float length = (float) Math.hypot(x1 - x0, y1 - y0);
        // Stamps are at most r/2 apart (at least 1): r 20 over a 50-long segment gives ceil(50/10)
        // = 5 steps, 6 stamps counting both ends; a zero-length segment gives 2 stamps on one
        // point.
        int steps = Math.max(1, (int) Math.ceil(length / Math.max(1f, r / 2)));
        for (int i = 0; i <= steps; i++) {
            float x = x0 + (x1 - x0) * i / steps, y = y0 + (y1 - y0) * i / steps;
            if (circleBrush) canvas.drawCircle(x, y, r, paint);
            else canvas.drawRect(x - r, y - r, x + r, y + r, paint);
        }
    }

    private boolean targetErasable() {
        // Coordinates are truncated; the target must lie inside the bitmap and not already be
        // transparent.
        int x = (int) autoX, y = (int) autoY;
        return x >= 0 && y >= 0 && x < bitmap.getWidth() && y < bitmap.getHeight()
                && Color.alpha(bitmap.getPixel(x, y)) != 0;
    }

    /** Clears the area joined to the target whose colour is within threshold of the target's. */
    private void floodErase() {
        if (!targetErasable()) return;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Row-major index y*w+x, e.g. (3,2) in a 10-wide bitmap is 22. The seed colour is read
        // before its pixel is zeroed.
        int start = (int) autoY * w + (int) autoX, seed = pixels[start];
        int[] queue = new int[w * h];
        int head = 0, tail = 0;
        queue[tail++] = start;
        // Zeroing a pixel as it is queued marks it visited, since near() rejects alpha 0, so each
        // pixel is queued at most once and w*h slots suffice.
        pixels[start] = 0;
        while (head < tail) {
            int p = queue[head++], x = p % w;
            // Left and right become -1 at row edges so the fill cannot wrap into the next row; up
            // and down fail the bounds test below.
            int[] next = {x > 0 ? p - 1 : -1, x < w - 1 ? p + 1 : -1, p - w, p + w};
            for (int n : next) {
                // Neighbours are compared with the seed, not with each other, so gradual shading
                // cannot carry the fill past threshold.
                if (n >= 0 && n < w * h && near(pixels[n], seed)) {
                    pixels[n] = 0;
                    queue[tail++] = n;
                }
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private boolean near(int c, int seed) {
        // Alpha itself is not compared. With threshold 30, red 100 matches a seed red of 128 but
        // not 131.
        return Color.alpha(c) != 0
                && Math.abs(Color.red(c) - Color.red(seed)) <= threshold
                && Math.abs(Color.green(c) - Color.green(seed)) <= threshold
                && Math.abs(Color.blue(c) - Color.blue(seed)) <= threshold;
    }

    private void pushStep() {
        undoSteps.add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        // A new step makes the undone states unreachable.
        redoSteps.clear();
        lastStepAuto = false;
    }

    private void restore(Bitmap snapshot) {
        // Painted with SRC into the existing bitmap, so the image view and shader keep the same
        // object; the snapshot left both lists and is recycled.
        new Canvas(bitmap).drawBitmap(snapshot, 0, 0, copyPaint);
        snapshot.recycle();
        invalidate();
    }

    private void historyChanged() {
        if (undoRedoListener == null) return;
        undoRedoListener.onUndoStateChanged(!undoSteps.isEmpty(), undoSteps.size());
        undoRedoListener.onRedoStateChanged(!redoSteps.isEmpty(), redoSteps.size());
    }

    /** Shows the loupe: the bitmap around the brush at the zoom scale, away from the finger. */
    private void updateCursor(float rawX) {
        if (shaderView == null) return;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // A touch on the right half puts the loupe on the left, and the reverse.
        boolean onLeft = rawX > screenWidth / 2f;
        float cx = onLeft ? shaderView.center : screenWidth - shaderView.center;
        Matrix matrix = new Matrix();
        matrix.setScale(zoomScale, zoomScale);
        // Maps the brush point onto (cx, center): brush (100, 50) at zoom 2 with cx 150 gives a
        // translation of (-50, center - 100).
        matrix.postTranslate(cx - brushX * zoomScale, shaderView.center - brushY * zoomScale);
        bitmapShader.setLocalMatrix(matrix);
        cursorPaint.setShader(bitmapShader);
        // The radius goes in unscaled, so the loupe's brush size follows the zoom.
        shaderView.setCursor(cursorPaint, radius, touching, onLeft, !circleBrush);
    }
}
