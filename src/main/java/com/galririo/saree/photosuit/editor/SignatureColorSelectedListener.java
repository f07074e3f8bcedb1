package com.galririo.saree.photosuit.editor;

/**
 * Told of each colour touched in the pen colour dialog. The pen keeps its colour until OK
 * (SignaturePenColorListener), so Cancel leaves it unchanged.
 */
final class SignatureColorSelectedListener implements lib.color.picker.OnColorSelectedListener {
    final SareeSignatureActivity activity;

    SignatureColorSelectedListener(SareeSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int color) {
    }
}
