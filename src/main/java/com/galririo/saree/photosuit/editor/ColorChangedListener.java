/*
 * Color-picker selection callback kept for MainActivity; the selected color is received but not
 * acted on in this handler.
 */
package com.galririo.saree.photosuit.editor;

class ColorChangedListener implements lib.color.picker.OnColorSelectedListener {

    final MainActivity mainActivity;

    ColorChangedListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onColorSelected(int i) {
    }
}
