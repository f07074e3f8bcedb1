/*
 * Toggles a sticker's visibility from its thumbnail. The tag holds the sticker's index in
 * stickerItems, and the thumbnail's saturation mirrors the state: 1.0 when shown, 0.0 when hidden.
 */
package com.galririo.saree.photosuit.editor;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.galririo.saree.photosuit.editor.Utils.BitmapUtils;

class ThumbnailClickListener implements View.OnClickListener {
    final MainActivity activity;

    ThumbnailClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.typeMessage(activity.messageView, "Touch the thumbnail to hide/show image", 17.0F, Gravity.BOTTOM, 4);
        try {
            // For example, tag "2" with sticker 2 visible hides that sticker and sets the
            // thumbnail's saturation to 0.0F.
            int index = Integer.parseInt(view.getTag().toString());
            if (activity.stickerItems.get(index).getVisibility() != View.VISIBLE) {
                BitmapUtils.setSaturation((ImageView) view, 1.0F);
                activity.stickerItems.get(index).setVisibility(View.VISIBLE);
            } else {
                BitmapUtils.setSaturation((ImageView) view, 0.0F);
                activity.stickerItems.get(index).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // A null or non-numeric tag lands here and leaves both views unchanged; the hint above
            // has already been shown.
            e.printStackTrace();
        }
    }
}
