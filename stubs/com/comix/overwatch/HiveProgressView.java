// Stand-in for the Overwatch-style busy indicator (com.comix.overwatch.HiveProgressView): a plain
// view drawing one filled hexagon in its centre; callers only show and hide it.
package com.comix.overwatch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class HiveProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path hexagon = new Path();

    public HiveProgressView(Context context) {
        this(context, null);
    }

    public HiveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(255, 152, 0));
    }

    /**
     * Nothing here animates or calls invalidate, so the hexagon stays still while shown; the
     * library's view animates its hexagons.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.8f;
        hexagon.reset();
        for (int i = 0; i < 6; i++) {
            double angle = Math.PI / 3 * i + Math.PI / 6;
            float x = cx + (float) (r * Math.cos(angle)), y = cy + (float) (r * Math.sin(angle));
            if (i == 0) hexagon.moveTo(x, y);
            else hexagon.lineTo(x, y);
        }
        hexagon.close();
        canvas.drawPath(hexagon, paint);
    }
}
