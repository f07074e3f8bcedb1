/*
 * Applies the colour chosen in the picker to the signature pad's pen; the dialog and the
 * selectedItems array are ignored.
 */
package com.galririo.saree.photosuit.editor;

import android.content.DialogInterface;

final class SignaturePenColorListener implements lib.color.picker.builder.ColorPickerClickListener {
    final SareeSignatureActivity activity;

    SignaturePenColorListener(SareeSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int color, Integer[] selectedItems) {
        activity.signaturePad.setPenColor(color);
    }
}
