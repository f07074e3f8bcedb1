/*
 * Draws a magnifier-style preview panel in the top-left or top-right corner of the screen. Each
 * onDraw paints these layers in order: the static background bitmap from SareeEraserActivity, a
 * circle filled with the caller's paint, the brush outline, and a ring drawable scaled over the
 * whole panel. The outline is a crosshaired circle when EraserView.mode is 2 or 3, and otherwise a
 * square or a circle. Callers drive the view through setCursor, which stores the paint, radius,
 * side and shape and then asks for a redraw.
 */
package com.galririo.saree.photosuit.editor.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatImageView;

import com.galririo.saree.photosuit.editor.R;
import com.galririo.saree.photosuit.editor.SareeEraserActivity;

public class BrushCursorView extends AppCompatImageView {
    private Bitmap cursorBitmap;
    /**
     * Side length in pixels of the square panel (150dp); the ring bitmap is scaled to it, and the
     * right-side panel starts at screenWidth minus it.
     */
    int bitmapSize;
    private int screenWidth;
    private int radius;
    /**
     * Panel center in pixels (75dp, half of bitmapSize), used as both coordinates of the center
     * and as the radius of the filled circle, so the circle touches the panel edges.
     */
    int center;
    private Paint strokePaint = null;
    private boolean square = false;
    private boolean visible = false;
    /**
     * True draws the panel at x = 0, false against the right screen edge; set from setCursor's
     * move argument.
     */
    private boolean onLeft = false;
    Paint crossPaint;
    private Context context;
    private Paint backgroundPaint = null;



    public BrushCursorView(Context context) {
        super(context);
        crossPaint=new Paint();
        init(context);
    }


    /**
     * Casts the context to Activity to read the display width, so any other Context type throws
     * ClassCastException; strokePaint and the ring bitmap are recreated on each call.
     */
    public void init(Context context) {

        this.context = context;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        bitmapSize = BitmapUtils.dpToPx(context, 150);
        center = BitmapUtils.dpToPx(context, 75);



        crossPaint.setColor(Color.RED);
        // Crosshair lines are 1.5 times the pixel value of 1dp wide, half the outline width set
        // below, which uses 1.5 times 2dp.
        crossPaint.setStrokeWidth((float) (1.5 * BitmapUtils.dpToPx(getContext(), 1)));

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.RED);

        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.MITER);



        strokePaint.setStrokeWidth((float) (1.5 * BitmapUtils.dpToPx(getContext(), 2)));

        // The drawable is decoded at its own size and then scaled to bitmapSize by bitmapSize so
        // it exactly covers the panel at either corner.
        cursorBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.circle1);
        cursorBitmap = Bitmap.createScaledBitmap(cursorBitmap,bitmapSize,bitmapSize,true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until visible is true and setCursor has supplied a non-null paint; the
        // outer if has no braces, so both conditions guard the whole block.
        if (visible)
            if (backgroundPaint != null) {
                if (onLeft) {
                    // The background bitmap is drawn unscaled at the panel origin, underneath the
                    // filled circle.
                    canvas.drawBitmap(SareeEraserActivity.backgroundBitmap, 0, 0, null);


                    canvas.drawCircle(center, center, center, backgroundPaint);

                    // Modes 2 and 3 show a crosshair inside the brush circle
                    if (EraserView.mode == 2 || EraserView.mode == 3) {
                        canvas.drawCircle(center, center, radius, strokePaint);
                        canvas.drawLine(center - radius, center, center + radius, center, crossPaint);
                        canvas.drawLine(center, center - radius, center, center + radius, crossPaint);
                    } else {
                        if (square) {
                            canvas.drawRect(
                                    center - radius,
                                    center - radius,
                                    center + radius,
                                    center + radius,
                                    strokePaint
                            );
                        } else {
                            canvas.drawCircle(center, center, radius, strokePaint);
                        }
                    }

                    // The ring is drawn last so it frames the circle and the brush outline.
                    canvas.drawBitmap(cursorBitmap, 0, 0, null);

                } else {
                    // Every x here is shifted right by screenWidth minus bitmapSize; with
                    // screenWidth 1080 and bitmapSize 300, the panel spans x 780 to 1080 and its
                    // center is at 1080 - 150 = 930.
                    canvas.drawBitmap(SareeEraserActivity.backgroundBitmap, screenWidth - bitmapSize, 0, null);

                    canvas.drawCircle(screenWidth - center, center, center, backgroundPaint);
                    if (EraserView.mode == 2 || EraserView.mode == 3) {
                        canvas.drawCircle(screenWidth - center, center, radius, strokePaint);
                        canvas.drawLine(screenWidth - center - radius, center, screenWidth - center + radius, center, crossPaint);
                        canvas.drawLine(screenWidth - center, center - radius, screenWidth - center, center + radius, crossPaint);
                    } else {
                        if (square) {
                            canvas.drawRect(
                                    screenWidth - center - radius,
                                    center - radius,
                                    screenWidth - center + radius,
                                    center + radius,
                                    strokePaint
                            );
                        } else {
                            canvas.drawCircle(screenWidth - center, center, radius, strokePaint);
                        }
                    }
                    canvas.drawBitmap(cursorBitmap, screenWidth - bitmapSize, 0, null);

                }
            }
    }

    /**
     * move picks the side (true means left); innerRadius is used as given, with no clamp to
     * center; invalidate schedules onDraw with the new state.
     */
    public void setCursor(Paint backgroundPaint, int innerRadius,  boolean visible, boolean move, boolean square) {
        this.visible = visible;
        onLeft = move;
        this.square = square;
        this.backgroundPaint = backgroundPaint;
        radius = innerRadius;
        invalidate();
    }


}
