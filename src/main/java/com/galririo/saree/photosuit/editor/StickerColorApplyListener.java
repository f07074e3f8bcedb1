package com.galririo.saree.photosuit.editor;

import android.content.DialogInterface;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

import com.galririo.saree.photosuit.editor.stickerview.StickerOverlay;

/**
 * On the color picker's confirm click, gives the StickerOverlay a background in the chosen color.
 * It sets the view's background color, then installs a rounded rectangle drawable sized to the
 * view and tinted with that color.
 */
class StickerColorApplyListener implements lib.color.picker.builder.ColorPickerClickListener {

    final MainActivity mainActivity;
    final StickerOverlay stickerView;

    StickerColorApplyListener(MainActivity mainActivity, StickerOverlay stickerView) {
        this.mainActivity = mainActivity;
        this.stickerView = stickerView;
    }

    @Override
    public void onClick(DialogInterface dialog, int color, Integer[] cs) {
        ShapeDrawable overlay = new ShapeDrawable(new RectShape());
        // This alpha of 1 is replaced by setAlpha(200) before the drawable is installed, so the
        // overlay ends at 200 of 255.
        overlay.setAlpha(1);
        // Intrinsic size is taken from the view's current size, so a view not yet laid out gives a
        // 0 by 0 drawable.
        overlay.setIntrinsicHeight(stickerView.getHeight());
        overlay.setIntrinsicWidth(stickerView.getWidth());
        float[] corner = new float[]{5, 5, 5, 5, 5, 5, 5, 5};
        // Replaces the plain RectShape with one whose eight radii, x and y for each of four
        // corners, are all 5. The null inset and inner radii give a filled shape.
        overlay.setShape(new RoundRectShape(corner, null, null));
        ColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        // SRC_IN turns the shape's pixels to the chosen color while keeping its own alpha.
        overlay.setColorFilter(filter);
        stickerView.setBackgroundEnabled(true);
        stickerView.setBackgroundColor(color);
        overlay.setAlpha(200);
        stickerView.setBackgroundDrawable(overlay);
    }
}
