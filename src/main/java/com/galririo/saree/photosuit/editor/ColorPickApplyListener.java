/*
 * On the color picker's confirm click, recolors an EditableImageView's bitmap with the chosen
 * color and then takes the view out of edit mode.
 */
package com.galririo.saree.photosuit.editor;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.galririo.saree.photosuit.editor.widget.EditableImageView;

class ColorPickApplyListener implements lib.color.picker.builder.ColorPickerClickListener {
    final MainActivity mainActivity;
    final EditableImageView stickerItem;

    ColorPickApplyListener(MainActivity mainActivity, EditableImageView stickerItem) {
        this.mainActivity = mainActivity;
        this.stickerItem = stickerItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int color, Integer[] wheel) {
        // Canvas needs a mutable bitmap, so the work is done on a mutable ARGB_8888 copy and the
        // view's own bitmap is not drawn into.
        Bitmap result =  stickerItem.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        ColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);
        Canvas canvas = new Canvas(result);
        // The copy is drawn onto itself through the SRC_IN filter, which keeps each pixel's alpha
        // but swaps its color. Opaque pixels become the chosen color and fully transparent ones
        // stay transparent.
        canvas.drawBitmap(result, 0, 0, paint);
        stickerItem.setBitmap(result);
        stickerItem.setInEdit(false);
    }
}
