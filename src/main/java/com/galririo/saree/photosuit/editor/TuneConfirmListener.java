/*
 * Confirm action for a sticker dialog: it puts the bitmap of the main activity's temporary image
 * view in AppState.bitmapOne, records the sticker's ID as the selected index, opens that sticker
 * for editing, then dismisses the dialog given at construction.
 */
package com.galririo.saree.photosuit.editor;

import android.graphics.drawable.BitmapDrawable;

import com.galririo.saree.photosuit.editor.state.AppState;
import com.galririo.saree.photosuit.editor.widget.EditableImageView;
import cn.pedant.SweetAlert.SweetAlertDialog;

class TuneConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final MainActivity mainActivity;
    final EditableImageView stickerItem;
    final SweetAlertDialog dialog;

    TuneConfirmListener(MainActivity activity, EditableImageView item,
                                SweetAlertDialog dlg) {
        this.mainActivity = activity;
        this.stickerItem = item;
        this.dialog = dlg;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        // Assumes the temporary view holds a BitmapDrawable.
        AppState.bitmapOne = ((BitmapDrawable) mainActivity.tempImageView
                .getDrawable()).getBitmap();
        MainActivity.selectedIndex = this.stickerItem.getStickerID();
        mainActivity.editSticker(this.stickerItem);
        dialog.dismiss();
    }
}
