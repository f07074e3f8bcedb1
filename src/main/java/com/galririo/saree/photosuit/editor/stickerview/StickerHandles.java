package com.galririo.saree.photosuit.editor.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * The selection frame of a sticker, shared by StickerView and EditableImageView: the outline and
 * the round handles with their letters. Handles 0 to 3 sit on the corners (top-left, top-right,
 * bottom-left, bottom-right); the view may add one more at the top centre.
 */
public final class StickerHandles {

    public static final int NONE = -1;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderShadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable[] icons;
    private final String[] labels;
    private final float radius;

    /**
     * icons and labels are given in the order of the view's handle numbers.
     */
    public StickerHandles(Context context, int[] icons, String[] labels) {
        float density = context.getResources().getDisplayMetrics().density;
        radius = 14 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(1.5f * density);
        borderShadePaint.setStyle(Paint.Style.STROKE);
        borderShadePaint.setColor(Color.argb(120, 0, 0, 0));
        borderShadePaint.setStrokeWidth(3f * density);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setFakeBoldText(true);
        labelPaint.setTextSize(14 * density);
        this.icons = new Drawable[icons.length];
        for (int i = 0; i < icons.length; i++) {
            this.icons[i] = ContextCompat.getDrawable(context, icons[i]);
        }
        this.labels = labels;
    }

    /**
     * Draws the outline through the corners p (x and y of top-left, top-right, bottom-left,
     * bottom-right), the four corner handles and the top centre one unless it is NONE.
     */
    public void draw(Canvas canvas, float[] p, int centreHandle) {
        float[] lines = {p[0], p[1], p[2], p[3], p[2], p[3], p[6], p[7],
                p[6], p[7], p[4], p[5], p[4], p[5], p[0], p[1]};
        canvas.drawLines(lines, borderShadePaint);
        canvas.drawLines(lines, borderPaint);
        for (int handle = 0; handle < 4; handle++) {
            drawHandle(canvas, handle, centre(handle, p));
        }
        if (centreHandle != NONE) {
            drawHandle(canvas, centreHandle, centre(centreHandle, p));
        }
    }

    private void drawHandle(Canvas canvas, int handle, PointF c) {
        Drawable icon = icons[handle];
        if (icon != null) {
            icon.setBounds((int) (c.x - radius), (int) (c.y - radius),
                    (int) (c.x + radius), (int) (c.y + radius));
            icon.draw(canvas);
        }
        canvas.drawText(labels[handle], c.x,
                c.y - (labelPaint.ascent() + labelPaint.descent()) / 2f, labelPaint);
    }

    /**
     * The handle drawn (as in draw) within reach of (x, y), corners first, or NONE.
     */
    public int find(float x, float y, float[] p, int centreHandle) {
        float reach = radius * 1.4f;
        for (int handle = 0; handle < 4; handle++) {
            PointF c = centre(handle, p);
            if (StickerGesture.distance(c.x, c.y, x, y) <= reach) {
                return handle;
            }
        }
        if (centreHandle != NONE) {
            PointF c = centre(centreHandle, p);
            if (StickerGesture.distance(c.x, c.y, x, y) <= reach) {
                return centreHandle;
            }
        }
        return NONE;
    }

    private static PointF centre(int handle, float[] p) {
        if (handle < 4) {
            return new PointF(p[2 * handle], p[2 * handle + 1]);
        }
        return new PointF((p[0] + p[2]) / 2f, (p[1] + p[3]) / 2f);
    }
}
